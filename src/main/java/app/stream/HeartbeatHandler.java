/*
 * Sends heartbeats on a Netty channel and measures their round trip. While the channel is active,
 * a Timer runs DelayedTask every second. Incoming heartbeat replies become latency messages on
 * MessageBus, and every other frame is passed unchanged to the next handler.
 */
package app.stream;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import java.util.Timer;

import app.eventbus.Message2;
import app.eventbus.MessageBus;
import app.listener.DelayedTask;

public final class HeartbeatHandler extends ChannelInboundHandlerAdapter {
    public Timer heartbeatTimer;
    public long lastSendTime;

    @Override
    public final void channelActive(ChannelHandlerContext channelHandlerContext) {
        // The null check stops a repeated activation from starting a second timer; channelInactive
        // cancels and clears it, so the next connection gets a new one.
        if (this.heartbeatTimer == null) {
            Timer timer = new Timer();
            this.heartbeatTimer = timer;
            timer.schedule(new DelayedTask(4, this, channelHandlerContext), 5L, 1000L);
        }
        channelHandlerContext.fireChannelActive();
    }

    @Override
    public final void channelInactive(ChannelHandlerContext channelHandlerContext) {
        if (this.heartbeatTimer != null) {
            this.heartbeatTimer.cancel();
            this.heartbeatTimer = null;
        }
        channelHandlerContext.fireChannelInactive();
    }

    @Override
    public final void channelRead(ChannelHandlerContext channelHandlerContext, Object obj) {
        ByteBuf byteBuf = (ByteBuf) obj;
        // Marked so that a frame which is not a heartbeat can be rewound and forwarded with its
        // leading int still unread.
        byteBuf.markReaderIndex();
        // A leading int of 1 marks a heartbeat reply. It is consumed here and posted as what=20
        // with the elapsed milliseconds since lastSendTime.
        if (byteBuf.readInt() == 1) {
            long currentTimeMillis = System.currentTimeMillis() - this.lastSendTime;
            Message2 message = new Message2();
            message.what = 20;
            message.payload = currentTimeMillis;
            MessageBus.getInstance().post(message);
            // Released here because a heartbeat frame is not forwarded.
            byteBuf.release();
            return;
        }
        byteBuf.resetReaderIndex();
        channelHandlerContext.fireChannelRead(obj);
    }

    @Override
    public final void exceptionCaught(ChannelHandlerContext channelHandlerContext, Throwable cause) {
        channelHandlerContext.fireExceptionCaught(cause);
    }
}
