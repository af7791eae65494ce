/*
 * Stand-in for an AirDSP sender (not part of the app): a TCP server on port 19212 of this machine
 * that speaks what the app's AirDSP client reads. Each message is one write that starts with an
 * int: 1 answers the client's heartbeat (an int 1 and a long 1 the client sends every second),
 * 0 carries 16-bit 44.1 kHz stereo PCM read from a WAV file, paced in real time and looped. The
 * AirDSP page is pointed at it by typing 127.0.0.1.
 *
 * Start it alone: java -cp target/classes stubserver.AirDspServer file.wav [port]
 */
package stubserver;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class AirDspServer implements Runnable {
    public static final int PORT = 19212;
    private static final int FRAME_BYTES = 4096;

    private final ServerSocket socket;
    private final byte[] pcm;
    /** PCM frames sent so far, over all connections. */
    public volatile int framesSent;
    /** Heartbeats answered so far. */
    public volatile int heartbeats;

    public AirDspServer(File wav, int port) throws IOException {
        this.pcm = readPcm(wav);
        this.socket = new ServerSocket(port, 4, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(this, "airdsp-stub");
        t.setDaemon(true);
        t.start();
    }

    public static void main(String[] args) throws Exception {
        new AirDspServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : PORT);
        System.out.println("AirDSP stand-in on 127.0.0.1:" + (args.length > 1 ? args[1] : PORT));
        Thread.currentThread().join();
    }

    public void close() throws IOException {
        socket.close();
    }

    @Override
    public void run() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                client.setTcpNoDelay(true);
                serve(client);
            } catch (IOException e) {
                // accept ends when the server is closed; a dropped client just ends its session
            }
        }
    }

    private void serve(Socket client) throws IOException {
        DataOutputStream out = new DataOutputStream(client.getOutputStream());
        DataInputStream in = new DataInputStream(client.getInputStream());
        Thread reader = new Thread(() -> {
            try {
                while (true) {
                    int type = in.readInt();
                    in.readLong();
                    if (type == 1) {
                        synchronized (out) {
                            out.writeInt(1);
                            out.flush();
                        }
                        heartbeats++;
                    }
                }
            } catch (IOException ignored) {
                // client gone
            }
        }, "airdsp-stub-heartbeat");
        reader.setDaemon(true);
        reader.start();
        long start = System.nanoTime();
        long sent = 0;
        try {
            for (int pos = 0; !client.isClosed(); pos = (pos + FRAME_BYTES) % Math.max(FRAME_BYTES, pcm.length)) {
                int n = Math.min(FRAME_BYTES, pcm.length - pos);
                if (n <= 0) break;
                byte[] frame = ByteBuffer.allocate(4 + n).putInt(0).put(pcm, pos, n).array();
                synchronized (out) {
                    out.write(frame);
                    out.flush();
                }
                framesSent++;
                sent += n;
                long due = start + sent * 1_000_000_000L / (44100 * 4);
                long wait = due - System.nanoTime();
                if (wait > 0) Thread.sleep(wait / 1_000_000, (int) (wait % 1_000_000));
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            client.close();
        }
    }

    /** The data chunk of a 16-bit PCM WAV file. */
    static byte[] readPcm(File wav) throws IOException {
        try (RandomAccessFile f = new RandomAccessFile(wav, "r")) {
            byte[] all = new byte[(int) f.length()];
            f.readFully(all);
            ByteBuffer b = ByteBuffer.wrap(all).order(ByteOrder.LITTLE_ENDIAN);
            b.position(12);
            while (b.remaining() >= 8) {
                int id = b.getInt(b.position());
                int size = b.getInt(b.position() + 4);
                b.position(b.position() + 8);
                if (id == 0x61746164) { // "data"
                    byte[] pcm = new byte[Math.min(size, b.remaining())];
                    b.get(pcm);
                    return pcm;
                }
                b.position(b.position() + size + (size & 1));
            }
        }
        throw new IOException("no data chunk in " + wav);
    }
}
