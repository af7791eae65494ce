package audio;

import java.io.IOException;

/**
 * Byte FIFO between the render loop (write) and the visualizer (read). It holds the newest
 * 64 KiB; older bytes are dropped when a write does not fit. read never blocks: it copies what
 * is there and leaves the rest of the buffer as it was.
 */
public final class AudioDataSource {
    private final byte[] data = new byte[65536];
    private int start;
    private int size;

    public synchronized void write(byte[] bytes) throws IOException {
        for (byte b : bytes) {
            if (size == data.length) {
                start = (start + 1) % data.length;
                size--;
            }
            data[(start + size) % data.length] = b;
            size++;
        }
    }

    /**
     * Returns the number of bytes copied into buf.
     */
    public synchronized int read(byte[] buf) throws IOException {
        int n = Math.min(buf.length, size);
        for (int i = 0; i < n; i++) {
            buf[i] = data[(start + i) % data.length];
        }
        start = (start + n) % data.length;
        size -= n;
        return n;
    }
}
