package androidx.emoji2.text;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.SPStaticUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import app.eventbus.MessageBus;
import app.eventbus.MessageListener;
import app.stream.AudioRunnable;
import io.netty.bootstrap.Bootstrap;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import stubserver.AirDspServer;

/**
 * AirDSP started as its page starts it, against a sender on 127.0.0.1: the heartbeat reports the
 * delay, the received PCM is played through the effect chain, and stopping ends the playback.
 */
@RunWith(RobolectricTestRunner.class)
public class AirDspClientTest {

    /** One second of a 16-bit stereo 44.1 kHz sine as a WAV file. */
    private static File wav() throws Exception {
        int frames = 44100;
        ByteBuffer b = ByteBuffer.allocate(44 + frames * 4).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + frames * 4).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 2).putInt(44100).putInt(44100 * 4)
                .putShort((short) 4).putShort((short) 16);
        b.put("data".getBytes()).putInt(frames * 4);
        for (int i = 0; i < frames; i++) {
            short s = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 44100.0));
            b.putShort(s).putShort(s);
        }
        File file = File.createTempFile("airdsp", ".wav");
        Files.write(file.toPath(), b.array());
        return file;
    }

    @Test
    public void streamsPcmThroughTheEffectsUntilStopped() throws Exception {
        SPStaticUtils.clear();
        // pages and services of earlier tests stay subscribed to the static bus
        MessageBus.listeners.clear();
        AirDspServer server = new AirDspServer(wav(), AirDspServer.PORT);
        BlockingQueue<Object> delays = new LinkedBlockingQueue<>();
        MessageListener listener = message -> {
            if (message.what == 20) {
                delays.add(message.payload);
            }
        };
        AtomicLong played = new AtomicLong();
        AtomicLong loud = new AtomicLong();
        ShadowAudioTrack.OnAudioDataWrittenListener sink = (track, data, format) -> {
            played.addAndGet(data.length);
            for (byte v : data) {
                if (v > 20 || v < -20) {
                    loud.incrementAndGet();
                }
            }
        };
        MessageBus.addListener(listener);
        ShadowAudioTrack.addAudioDataListener(sink);
        r_2 client = new r_2();
        try {
            client.b();
            client.b = "127.0.0.1";
            client.a = true;
            client.d = new NioEventLoopGroup(2);
            client.f(new Bootstrap(), (EventLoopGroup) client.d);
            Thread thread = new Thread(new AudioRunnable(client, 1));
            client.e = thread;
            thread.start();

            Object delay = delays.poll(10, TimeUnit.SECONDS);
            assertNotNull(delay);
            assertTrue((Long) delay >= 0);
            long deadline = System.currentTimeMillis() + 10000;
            while (played.get() < 44100 && System.currentTimeMillis() < deadline) {
                Thread.sleep(50);
            }
            assertTrue(played.get() >= 44100);
            assertTrue(loud.get() > 1000);

            client.b();
            assertFalse(client.a);
            assertNull(client.e);
            assertFalse(thread.isAlive());
            long stopped = played.get();
            Thread.sleep(300);
            assertTrue(played.get() == stopped);
        } finally {
            client.b();
            ShadowAudioTrack.removeAudioDataListener(sink);
            MessageBus.getInstance().removeListener(listener);
            ((EventLoopGroup) client.d).shutdownGracefully(0, 1, TimeUnit.SECONDS);
            server.close();
        }
    }
}
