/*
 * Reads a media file's sample rate and bit rate off the UI thread. run opens an FFmpegFrameGrabber
 * on path, derives a kbps string from the stream codec parameters, closes the native handles, then
 * passes this task, the sample rate and the text to androidx.activity.g_2 on the UI thread.
 */
package app.dialog;

import android.view.View;

import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.utils.Convert;

import org.bytedeco.ffmpeg.avformat.AVFormatContext;
import org.bytedeco.ffmpeg.avformat.AVStream;
import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.FrameGrabber;

public final class AudioInfoTask implements Runnable {
    public final String path;
    public final View view;

    public AudioInfoTask(String path, View view) {
        this.path = path;
        this.view = view;
    }

    @Override
    public final void run() {
        FFmpegFrameGrabber fFmpegFrameGrabber = new FFmpegFrameGrabber(path);
        fFmpegFrameGrabber.setImageWidth(100);
        fFmpegFrameGrabber.setImageHeight(100);
        fFmpegFrameGrabber.setTimeout(500000);
        // If start fails the stack trace is printed and the method returns, so nothing is posted
        // to the UI thread.
        try {
            fFmpegFrameGrabber.start();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        final int sampleRate = fFmpegFrameGrabber.getSampleRate();
        AVFormatContext formatContext = fFmpegFrameGrabber.getFormatContext();
        int i = 0;
        if (formatContext != null) {
            int i2 = 0;
            AVStream[] aVStreamArr = new AVStream[formatContext.nb_streams()];
            // Only streams whose codec type is not 0 count: type 1 contributes its own bit rate,
            // any other the container's, and the last counted stream decides, leaving 0 if none
            // count.
            for (int i3 = 0; i3 < aVStreamArr.length; i3++) {
                aVStreamArr[i3] = new AVStream(formatContext.streams(i3));
                if (aVStreamArr[i3].codecpar().codec_type() != 0) {
                    if (aVStreamArr[i3].codecpar().codec_type() == 1) {
                        i2 = Convert.to(Long.valueOf(aVStreamArr[i3].codecpar().bit_rate()), 0);
                    } else {
                        i2 = Convert.to(Long.valueOf(formatContext.bit_rate()), 0);
                    }
                }
            }
            i = i2;
        }
        // Rounded to whole kbps, e.g. 320000 becomes "320 kbps" and 0 becomes "0 kbps".
        final String str = Math.round(i / 1000.0f) + " kbps";
        if (formatContext != null) {
            formatContext.close();
        }
        try {
            fFmpegFrameGrabber.close();
        } catch (FrameGrabber.Exception unused) {
        }
        ThreadUtils.runOnUiThread(new androidx.activity.g_2(this, sampleRate, str, 12));
    }
}
