/*
 * Pairs one decoded picture with its grabber timestamp for the video queue.
 */
package app.player;

import android.graphics.Bitmap;

public final class VideoFrame {
    public Bitmap bitmap;// 当前帧画面,Android的Bitmap
    public long timestamp;
}
