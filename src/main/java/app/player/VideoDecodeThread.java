/*
 * Producer thread for video. It grabs image frames from the player's video grabber and converts
 * each to an Android Bitmap. It puts each Bitmap, with the frame's timestamp, on the player's
 * video queue for the video RenderThread. It stops when videoDecoding is cleared, the grabber
 * returns null or throws, or the put is interrupted. It then clears videoDecoding, which lets the
 * renderer end once the queue is empty, and closes the grabber.
 */
package app.player;

import android.graphics.Bitmap;
import android.os.Process;

import com.blankj.utilcode.util.LogUtils;

import java.nio.Buffer;

import org.bytedeco.javacv.AndroidFrameConverter;
import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.Frame;
import org.bytedeco.javacv.FrameGrabber;

public final class VideoDecodeThread extends Thread {
    public final MediaPlayer player;

    public VideoDecodeThread(MediaPlayer mediaPlayer){
        this.player = mediaPlayer;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_VIDEO); // -10

        while (player.videoDecoding) {
            Frame frame;
            try {
                frame = player.videoGrabber.grabImage();
                if(frame == null){
                    break;
                }
            } catch (FFmpegFrameGrabber.Exception e) {
                e.printStackTrace();
                break;
            }

            Buffer[] buffer = frame.image;
            // Frames without a picture buffer are skipped rather than ending decoding.
            if (buffer == null || buffer[0] == null) {
                // 跳过没有画面的帧
                continue;
            }
            // A fresh converter is made for each frame and closed after every conversion, success
            // or failure; a failed conversion drops only that frame.
            player.frameConverter = new AndroidFrameConverter();
            Bitmap video;
            try {
                video = player.frameConverter.convert(frame);
            } catch (Exception e) {
                player.frameConverter.close();
                continue;
            }
            player.frameConverter.close();
            VideoFrame videoFrame = new VideoFrame();
            videoFrame.bitmap = video;
            videoFrame.timestamp = frame.timestamp;
            //向其中加入待播放对象 阻塞式
            try {
                player.videoQueue.put(videoFrame);
            } catch (InterruptedException e) {
                break;
            }
        }
        player.videoDecoding = false;
        if (player.videoGrabber != null) {
            try {
                player.videoGrabber.close();
            } catch (FrameGrabber.Exception ignore) {

            }
        }
        LogUtils.i("videoDecode finish");
    }
}
