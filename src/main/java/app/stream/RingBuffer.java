package app.stream;

/**
 * Byte FIFO between the AirDSP network thread (write) and the playback loop (read). buffer holds
 * length bytes; writePos and readPos wrap around it and available counts the unread bytes. A write
 * larger than the free room drops the oldest bytes.
 */
public final class RingBuffer {
    public byte[] buffer;
    public int length;
    public int writePos;
    public int readPos;
    public int available;

    public RingBuffer(int capacity) {
        this.buffer = new byte[capacity];
        this.length = capacity;
    }

    public synchronized void write(int count, byte[] data) {
        if (length == 0) {
            return;
        }
        int start = 0;
        // Only the newest length bytes can be kept.
        if (count > length) {
            start = count - length;
            count = length;
        }
        int overflow = available + count - length;
        if (overflow > 0) {
            readPos = (readPos + overflow) % length;
            available -= overflow;
        }
        for (int i = 0; i < count; i++) {
            buffer[writePos] = data[start + i];
            writePos = (writePos + 1) % length;
        }
        available += count;
    }

    /**
     * Takes all unread bytes in whole 16-bit stereo frames (4 bytes); an empty array when fewer
     * are buffered.
     */
    public synchronized byte[] read() {
        int count = available - available % 4;
        byte[] out = new byte[count];
        for (int i = 0; i < count; i++) {
            out[i] = buffer[readPos];
            readPos = (readPos + 1) % length;
        }
        available -= count;
        return out;
    }
}
