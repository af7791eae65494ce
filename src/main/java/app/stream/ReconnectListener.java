/*
 * Handles the result of a connection attempt. On failure it shows the retry toast on the UI thread
 * and schedules the next attempt on the channel's event loop after 5 seconds; on success it does
 * nothing.
 */
package app.stream;

import androidx.appcompat.app.v0_2;
import androidx.emoji2.text.r_2;

import com.blankj.utilcode.util.ThreadUtils;

import io.netty.channel.ChannelFuture;
import io.netty.channel.EventLoop;
import io.netty.util.concurrent.Future;
import io.netty.util.concurrent.GenericFutureListener;

import java.util.concurrent.TimeUnit;

public final class ReconnectListener implements GenericFutureListener {
    public final r_2 client;

    public ReconnectListener(r_2 client) {
        this.client = client;
    }

    @Override // io.netty.util.concurrent.GenericFutureListener
    public final void operationComplete(Future future) {
        ChannelFuture channelFuture = (ChannelFuture) future;
        r_2 client = this.client;
        // Throws NullPointerException here if client is null, before any scheduling.
        client.getClass();
        EventLoop eventLoop = channelFuture.channel().eventLoop();
        if (!channelFuture.isSuccess()) {
            ThreadUtils.runOnUiThread(new AudioRunnable(client, 0));
            channelFuture.channel().eventLoop().schedule(new v0_2(14, client, eventLoop), 5L, TimeUnit.SECONDS);
        }
    }
}
