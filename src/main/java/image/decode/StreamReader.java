/*
 * Reads unsigned big-endian values and byte runs from a wrapped InputStream, and skips bytes in
 * it. Reading a single value past the end of the stream throws EOFException.
 */
package image.decode;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public final class StreamReader {
    public final InputStream inputStream;

    public StreamReader(InputStream is) {
        this.inputStream = is;
    }

    public final int getUInt16() throws IOException {
        // Java evaluates the left operand first, so the high byte is read first; bytes 0x01 then
        // 0x02 give 258.
        return getUInt8() << 8 | getUInt8();
    }

    /**
     * Fill the buffer.
     */
    public final int readFully(int length, byte[] buffer) throws IOException {
        int num = 0;
        int totalBytesRead = 0;
        while (totalBytesRead < length && (num = inputStream.read(buffer, totalBytesRead, length - totalBytesRead)) != -1) {
            totalBytesRead += num;
        }

        if (totalBytesRead == 0 && num == -1) {
            throw new EOFException();
        }

        return totalBytesRead;
    }

    public final short getUInt8() throws IOException {
        // A successful read is 0 to 255, so the value fits in a short without becoming negative.
        int read = inputStream.read();
        if (read == -1) {
            throw new EOFException();
        }
        return (short) read;
    }

    /**
     * A skip call that moves zero bytes is followed by a one-byte read, which either makes
     * progress or detects the end. The result is smaller than n only at end of stream, and a
     * negative n returns 0 without touching the stream.
     */
    public final long skip(long n) throws IOException {
        if (n < 0) {
            return 0;
        }

        long toSkip = n;
        while (toSkip > 0) {
            long skipped = inputStream.skip(toSkip);
            if (skipped > 0) {
                toSkip -= skipped;
            } else {
                if (inputStream.read() == -1) {
                    break; // EOF
                } else {
                    toSkip--;
                }
            }
        }

        return n - toSkip;
    }
}
