/*
 * Receives audio over a Netty channel and plays it. Incoming frames whose leading int is 0 are
 * copied into the shared static ring buffer, which the playback loop in AudioRunnable drains into
 * the shared static AudioTrack. Loading the class sets up the channel group, ring buffer and
 * track, and initBuffer and createAudioTrack rebuild them later from saved preferences. For each
 * connection, a LoudnessEnhancer is attached to the track's audio session on activation and
 * released on disconnect or error. A disconnect also schedules a reconnect attempt after 5
 * seconds.
 */
package app.stream;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.media.audiofx.LoudnessEnhancer;
import android.os.Build;

import androidx.appcompat.app.v0_2;
import androidx.emoji2.text.r_2;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.group.DefaultChannelGroup;
import io.netty.util.concurrent.EventExecutorGroup;
import io.netty.util.concurrent.GlobalEventExecutor;

import java.util.concurrent.TimeUnit;

import app.audio.dsp.AudioEffectProcessor;

public final class AudioStreamHandler extends ChannelInboundHandlerAdapter {
    /**
     * Volatile so the playback thread sees a buffer replaced by initBuffer.
     */
    public static volatile RingBuffer buffer;
    public static final DefaultChannelGroup channels;
    public static AudioTrack audioTrack;
    /**
     * Held per handler and set to null after release, so the next channelActive builds a fresh one
     * for the current track.
     */
    public LoudnessEnhancer loudness;
    public byte[] receivedData;
    public final r_2 client;

    public AudioStreamHandler(r_2 client) {
        this.client = client;
    }

    static {
        channels = new DefaultChannelGroup(GlobalEventExecutor.INSTANCE);
        // initBuffer already builds and starts a track, so the check below finds that track and
        // stops and releases it before another is built.
        initBuffer();
        if (audioTrack != null) {
            audioTrack.stop();
            audioTrack.release();
        }
        int i = SPStaticUtils.getInt("bufferSize", 0);
        if (i <= 0) {
            // With no saved size, four times the platform minimum is used; for example, a minimum
            // of 3,528 bytes gives 14,112.
            i = AudioTrack.getMinBufferSize(44100, 12, 4) * 4;
        }
        int i2 = i;
        AudioAttributes.Builder attributes = new AudioAttributes.Builder().setUsage(1);
        attributes.setContentType(2);
        attributes.setLegacyStreamType(3);
        AudioFormat format = new AudioFormat.Builder().setEncoding(2).setSampleRate(44100).setChannelMask(12).build();
        // The builder with a performance mode is used from API 26; older devices use the legacy
        // constructor with the same rate, mask, encoding and buffer size.
        if (Build.VERSION.SDK_INT >= 26) {
            AudioTrack.Builder trackBuilder = new AudioTrack.Builder().setAudioFormat(format).setAudioAttributes(attributes.build()).setTransferMode(1).setBufferSizeInBytes(i2);
            // Values 0, 1 and 2 pick none, low-latency and power-saving. Any other value leaves the
            // builder's default.
            int i3 = SPStaticUtils.getInt("performanceMode", 0);
            if (i3 == 0) {
                trackBuilder.setPerformanceMode(AudioTrack.PERFORMANCE_MODE_NONE);
            } else if (i3 == 1) {
                trackBuilder.setPerformanceMode(AudioTrack.PERFORMANCE_MODE_LOW_LATENCY);
            } else if (i3 == 2) {
                trackBuilder.setPerformanceMode(AudioTrack.PERFORMANCE_MODE_POWER_SAVING);
            }
            audioTrack = trackBuilder.build();
            audioTrack.setVolume(1.0f);
        } else {
            AudioTrack track = new AudioTrack(3, 44100, 12, 2, i2, 1);
            audioTrack = track;
            track.setVolume(1.0f);
        }
        // The track is started before any data arrives, so the playback loop can write as soon as
        // frames are buffered.
        audioTrack.play();
    }

    /**
     * Stops and releases the current track, then builds and starts a replacement from the saved
     * bufferSize and performanceMode preferences. Any handler's LoudnessEnhancer stays bound to
     * the old track's audio session.
     */
    public static void createAudioTrack() {
        AudioAttributes.Builder attributes;
        AudioFormat format;
        AudioTrack previous = audioTrack;
        if (previous != null) {
            previous.stop();
            audioTrack.release();
        }
        int i = SPStaticUtils.getInt("bufferSize", 0);
        if (i <= 0) {
            i = AudioTrack.getMinBufferSize(44100, 12, 4) * 4;
        }
        int i2 = i;
        attributes = new AudioAttributes.Builder().setUsage(1);
        attributes.setContentType(2);
        attributes.setLegacyStreamType(3);
        format = new AudioFormat.Builder().setEncoding(2).setSampleRate(44100).setChannelMask(12).build();
        if (Build.VERSION.SDK_INT >= 26) {
            AudioTrack.Builder trackBuilder = new AudioTrack.Builder().setAudioFormat(format).setAudioAttributes(attributes.build()).setTransferMode(1).setBufferSizeInBytes(i2);
            int i3 = SPStaticUtils.getInt("performanceMode", 0);
            if (i3 == 0) {
                trackBuilder.setPerformanceMode(AudioTrack.PERFORMANCE_MODE_NONE);
            } else if (i3 == 1) {
                trackBuilder.setPerformanceMode(AudioTrack.PERFORMANCE_MODE_LOW_LATENCY);
            } else if (i3 == 2) {
                trackBuilder.setPerformanceMode(AudioTrack.PERFORMANCE_MODE_POWER_SAVING);
            }
            audioTrack = trackBuilder.build();
            audioTrack.setVolume(1.0f);
        } else {
            AudioTrack track = new AudioTrack(3, 44100, 12, 2, i2, 1);
            audioTrack = track;
            track.setVolume(1.0f);
        }
        audioTrack.play();
    }

    public static void initBuffer() {
        // Capacity comes from the circlebuffer preference, 32,768 bytes by default; chunks held in
        // the old buffer are dropped along with it.
        int i = SPStaticUtils.getInt("circlebuffer", 32768);
        RingBuffer ringBuffer = new RingBuffer(0);
        ringBuffer.buffer = null;
        ringBuffer.buffer = new byte[i];
        ringBuffer.length = i;
        ringBuffer.writePos = 0;
        ringBuffer.readPos = 0;
        ringBuffer.available = 0;
        // Assigned only after every field is set, so a reader of the volatile field never sees a
        // half-built buffer.
        buffer = ringBuffer;
        createAudioTrack();
    }

    @Override
    public final void channelActive(ChannelHandlerContext channelHandlerContext) {
        LogUtils.i("连接成功");
        channels.add(channelHandlerContext.channel());
        try {
            // The enhancer is reused across reactivations while it exists. A construction failure
            // is swallowed and leaves it null, which skips the gain step below.
            if (this.loudness == null) {
                this.loudness = new LoudnessEnhancer(audioTrack.getAudioSessionId());
            }
            this.loudness.setEnabled(true);
        } catch (Exception ignored) {
        }
        float gain = AudioEffectProcessor.getInstance().config.getHardware().getGain();
        LoudnessEnhancer loudnessEnhancer = this.loudness;
        if (loudnessEnhancer != null) {
            try {
                // Hardware gain is scaled by 100 and rounded for setTargetGain, which takes
                // millibels; a gain of 1.5 becomes 150.
                loudnessEnhancer.setTargetGain(Math.round(gain * 100.0f));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void channelInactive(ChannelHandlerContext channelHandlerContext) throws Exception {
        channels.add(channelHandlerContext.channel());
        LogUtils.i("检测到服务端主动端开，10s后重新尝试连接！");
        EventExecutorGroup eventLoop = channelHandlerContext.channel().eventLoop();
        // The reconnect runs on this channel's event loop after 5 seconds.
        eventLoop.schedule(new v0_2(15, this, eventLoop), 5L, TimeUnit.SECONDS);
        super.channelInactive(channelHandlerContext);
        LoudnessEnhancer loudnessEnhancer = this.loudness;
        if (loudnessEnhancer != null) {
            try {
                loudnessEnhancer.setEnabled(false);
                // Released and cleared so channelActive on the next connection creates a new
                // enhancer.
                this.loudness.release();
                this.loudness = null;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void channelRead(ChannelHandlerContext channelHandlerContext, Object obj) {
        ByteBuf byteBuf = (ByteBuf) obj;
        try {
            // Only frames whose leading int is 0 carry audio, and the bytes after that int are the
            // payload. Any other frame is dropped.
            if (byteBuf.readInt() == 0) {
                int readableBytes = byteBuf.readableBytes();
                byte[] data = new byte[readableBytes];
                this.receivedData = data;
                byteBuf.readBytes(data);
                RingBuffer ringBuffer = buffer;
                if (ringBuffer == null) {
                    return;
                }
                byte[] received = this.receivedData;
                if (received == null) {
                    return;
                }
                try {
                    // Write failures are ignored, so that chunk is lost while streaming continues.
                    ringBuffer.write(readableBytes, received);
                } catch (Exception ignored) {
                }
            }
        } finally {
            // Released in every case because the frame is not passed on to another handler.
            byteBuf.release();
        }
    }

    @Override
    public final void exceptionCaught(ChannelHandlerContext channelHandlerContext, Throwable cause) {
        cause.printStackTrace();
        channels.add(channelHandlerContext.channel());
        // Closing an active channel fires channelInactive, which schedules the reconnect.
        channelHandlerContext.close();
        LoudnessEnhancer loudnessEnhancer = this.loudness;
        if (loudnessEnhancer != null) {
            try {
                loudnessEnhancer.setEnabled(false);
                this.loudness.release();
                this.loudness = null;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }
}
