package androidx.emoji2.text;

import com.blankj.utilcode.util.LogUtils;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;

import app.stream.AudioStreamHandler;
import app.stream.HeartbeatHandler;
import app.stream.ReconnectListener;

/**
 * AirDSP client (app code kept under the shrinker's name): a TCP connection to the server typed by
 * the user, port 19212. Frames pass HeartbeatHandler (type 1, delay report) and then
 * AudioStreamHandler (type 0, PCM into the ring buffer); AudioRunnable mode 1 plays the buffer
 * while a is true.
 */
public final class r_2 {
    /** Streaming is on; the playback loop and reconnects run only while it is set. */
    public volatile boolean a;
    /** Server IPv4 address. */
    public String b;
    /** The open channel, if any. */
    public Channel c;
    /** NioEventLoopGroup, created once by the AirDSP page and reused. */
    public Object d;
    /** Thread running AudioRunnable mode 1. */
    public Thread e;

    /**
     * Stops streaming: clears a, so the playback loop and any pending reconnect end, and closes
     * the channel.
     */
    public void b() {
        a = false;
        Channel channel = c;
        c = null;
        if (channel != null) {
            channel.close();
        }
        Thread thread = e;
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join(1000L);
            } catch (InterruptedException ignored) {
            }
        }
        e = null;
    }

    /**
     * Connects to b:19212 on group. A failed attempt is retried by ReconnectListener after 5 s, a
     * dropped connection by AudioStreamHandler; nothing is attempted once a is cleared.
     */
    public void f(Bootstrap bootstrap, EventLoopGroup group) {
        if (!a) {
            return;
        }
        r_2 client = this;
        bootstrap.group(group)
                .channel(NioSocketChannel.class)
                .option(ChannelOption.TCP_NODELAY, true)
                .option(ChannelOption.SO_KEEPALIVE, true)
                .handler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(new HeartbeatHandler(), new AudioStreamHandler(client));
                    }
                });
        LogUtils.i("AirDSP connect " + b + ":19212");
        ChannelFuture future = bootstrap.connect(b, 19212);
        c = future.channel();
        future.addListener(new ReconnectListener(this));
    }
}
