package startup;

import android.util.Log;

import org.bytedeco.javacv.FFmpegFrameGrabber;

/**
 * Start-up work MyApp runs on the CPU pool: loads the FFmpeg native libraries that every decode
 * needs, so the first song does not wait for them. A failure is only logged; the first decode then
 * tries again and reports it.
 */
public final class BackgroundInitTask implements Runnable {
    @Override
    public final void run() {
        try {
            FFmpegFrameGrabber.tryLoad();
        } catch (Throwable e) {
            Log.w("BackgroundInitTask", "FFmpeg could not be loaded: " + e);
        }
    }
}
