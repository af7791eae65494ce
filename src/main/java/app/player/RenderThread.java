/*
 * Runs one of two playback loops, chosen by mode: 0 drains the audio queue into the AudioTrack,
 * and any other value draws queued video frames on the surface. Both loops park on player.lock
 * while seeking is set, until start2() notifies them. They poll their queue without blocking and
 * end when their rendering flag is cleared, or when their decoder has finished and the queue is
 * empty. The video loop paces itself against player.currentAudioSample, which the audio loop
 * updates with each chunk it takes.
 */
package app.player;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.AudioTrack;
import android.os.Process;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;

import app.ui.list.UiActionRunnable;

public final class RenderThread extends Thread {
    public final int mode; // 0-audio  1-video
    public final MediaPlayer player;

    public RenderThread(MediaPlayer mediaPlayer, int mode) {
        this.mode = mode;
        this.player = mediaPlayer;
    }

    private void renderAudio() {
        boolean isEnd = false;
        player.audioWaiting = true;

        while (player.audioRendering) {
            if (player.seeking) {
                synchronized (player.lock) {
                    try {
                        player.audioWaiting = false;
                        player.lock.wait();
                    } catch (InterruptedException ignored) {
                        break;
                    }
                    player.audioWaiting = true;
                    player.seeking = false;
                }
            }

            // poll() does not block, so an empty queue sets currentAudioSample to null, which
            // switches the video loop to fixed-rate timing.
            player.currentAudioSample = (AudioChunk) player.audioQueue.poll();
            if (player.currentAudioSample == null) {
                // Only a finished decoder with an empty queue counts as the natural end; otherwise
                // the loop sleeps 5 ms and polls again.
                if ((!player.audioDecoding) && player.audioQueue.size() <= 0) {
                    isEnd = true;
                    break;
                }
                try {
                    Thread.sleep(5);
                } catch (InterruptedException ignored) {
                }
            }
            else {
                float[] samples = player.currentAudioSample.samples;
                // Counts every float written, across all channels.
                player.playedSamples += samples.length;
                if (player.audioTrack != null && player.audioTrack.getState() == AudioTrack.STATE_INITIALIZED
                        && player.audioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
                    // Write mode 0 is AudioTrack.WRITE_BLOCKING, so the call returns only once the
                    // track has taken the samples, which keeps this loop at playback speed.
                    player.audioTrack.write(samples, 0, samples.length, 0);
                } else {
                    // 音轨不可用时结束渲染
                    break;
                }
            }
        }
        // The track is stopped only if it is initialized and not already stopped; an
        // IllegalStateException from stop() is ignored.
        if (player.audioTrack != null && player.audioTrack.getState() != AudioTrack.STATE_UNINITIALIZED
                && player.audioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
            try {
                player.audioTrack.stop();
            }catch (IllegalStateException ignored){
            }
        }
        player.audioWaiting = false;

        // The end notification is posted only when the stream ran out, not when the loop left
        // through a cleared flag, an interrupt or an unusable track.
        if (isEnd)
            ThreadUtils.getSinglePool().execute(new UiActionRunnable(this, 10));

        player.audioRendering = false;
        LogUtils.i("audioRender finish");
    }

    private void renderVideo() {
        player.videoWaiting = true;

        while (player.videoRendering) {
            // 暂停
            if (player.seeking) {
                synchronized (player.lock) {
                    player.videoWaiting = false;
                    try {
                        player.lock.wait();
                    } catch (InterruptedException ignored) {
                        break;
                    }
                    player.seeking = false;
                    player.videoWaiting = true;
                }
            }

            // peek() leaves the frame at the head while it is drawn and timed. It is removed with
            // poll() only once its turn is over, or dropped when no canvas is available.
            player.currentVideoFrame = (VideoFrame) player.videoQueue.peek();

            if (player.currentVideoFrame == null) {
                if ((!player.videoDecoding) && player.videoQueue.size() <= 0) {
                    break;
                }
                try {
                    Thread.sleep(10);
                } catch (InterruptedException ignored) {
                }
            } else {
                long start = System.currentTimeMillis();

                Canvas canvas = null;
                try {
                    Bitmap bitmap = player.currentVideoFrame.bitmap;
                    canvas = player.surfaceHolder.lockCanvas();
                    if (null != canvas) {
                        // Scales the frame to the canvas width and keeps its aspect ratio: a
                        // 1920x1080 bitmap on a 1080-wide canvas gets 1080 * 1080 / 1920 = 607.
                        // Multiplying first keeps integer division from truncating to 0.
                        int width = canvas.getWidth() * bitmap.getHeight() / bitmap.getWidth();// 计算出高度
                        Rect fullRect = new Rect(0, 0, canvas.getWidth(), width);
                        canvas.drawBitmap(bitmap, null, fullRect, null);
                    } else {
                        // 循环想重新获得回个新的frame
                        player.videoQueue.poll();
                        continue;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (null != canvas) {
                        player.surfaceHolder.unlockCanvasAndPost(canvas);
                    }
                }
                AudioChunk audioSample = player.currentAudioSample;
                if (audioSample != null) { // 根据音频时间戳控制视频每帧时间来同步
                    long audioFrameTimeStamp = audioSample.timestamp;
                    long videoFrameTimeStamp = player.currentVideoFrame.timestamp;

                    // Both timestamps come from grabbers on the same source. A positive diff means
                    // audio is already past this frame, so the frame is dropped without sleeping
                    // and the next one is checked, letting video catch up.
                    long diff = audioFrameTimeStamp - videoFrameTimeStamp;
                    if (diff > 0) {
                        player.videoQueue.poll();
                        continue;
                    }
                    // Drawing time is subtracted from the frame interval: with 33 ms and an 8 ms
                    // draw, the thread sleeps 25 ms. A draw longer than the interval skips the
                    // sleep.
                    long time = System.currentTimeMillis() - start;
                    long sleepTime = player.frameIntervalMs - time;
                    if (sleepTime > 0) {
                        try {
                            Thread.sleep(sleepTime);
                        } catch (InterruptedException ignored) {
                        }
                    }
                    player.videoQueue.poll();
                } else {        // 直接根据每秒固定的帧数显示视频
                    // Without an audio chunk, frames advance every frameIntervalMs regardless of
                    // their timestamps.
                    try {
                        Thread.sleep(player.frameIntervalMs);
                    } catch (InterruptedException ignored) {
                    }
                    player.videoQueue.poll();
                }
            }
        }
        player.videoWaiting = false;
        player.videoRendering = false; //　结束播放

        LogUtils.i("videoRender finish");
    }

    public void render() {
        // Any mode other than 0 renders video.
        switch (mode) {
            case 0:
                renderAudio();
                return;
            default:
                renderVideo();
                return;
        }
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO); // 音频渲染优先级高一些
                render();
                break;
            default:
                Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_DISPLAY); // 显示
                render();
                break;
        }

    }
}
