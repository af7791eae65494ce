/*
 * Runnable with three jobs chosen by kind. Kind 0 sets the floating play button's icon from the
 * player state, and kind 1 fills the lyrics views with a fixed string resource and hides the
 * second line. Any other value runs the visualizer loop. While PlaybackUi.visualizerRunning holds,
 * that loop polls float sample frames from the ResourceHolder queue and transforms each with
 * JTransforms. About every 40 ms it passes two values that k_2 derives from the raw samples to the
 * RmsView.
 */
package app.media;

import com.dranenex.app.R;
import com.dranenex.app.activity.MainActivity;
import com.dranenex.app.components.vis.RmsView;
import com.dranenex.app.service.MediaPlaybackService;

import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

import org.jtransforms.fft.FloatFFT_1D;

import app.audio.dsp.ResourceHolder;

public final class UiUpdateTask implements Runnable {
    public final int kind;
    public final PlaybackUi ui;

    public UiUpdateTask(PlaybackUi playbackUi, int i) {
        this.kind = i;
        this.ui = playbackUi;
    }

    @Override
    public final void run() {
        int i = this.kind;
        PlaybackUi ui = this.ui;
        switch (i) {
            // Must run on the UI thread, as ViewBinder posts it, and needs playButton to be bound
            // already.
            case 0:
                if (MainActivity.service != null) {
                    if (!MediaPlaybackService.player.isPlaying()) {
                        ui.playButton.setImageResource(R.drawable.mini_play);
                        return;
                    } else {
                        ui.playButton.setImageResource(R.drawable.mini_pause);
                        return;
                    }
                }
                return;
            case 1:
                // The first line shows a fixed string resource and the second is set to GONE (8),
                // leaving a single line.
                ui.artistView.setText(2131886504);
                ui.albumView.setVisibility(8);
                return;
            default:
                // -10 is a higher priority than the default of 0, to help frames keep their pace.
                android.os.Process.setThreadPriority(-10);
                System.currentTimeMillis();
                // A 40 ms frame period gives about 25 updates per second.
                long frameIntervalMs = 40;
                while (ui.visualizerRunning) {
                    float[] samples = null;
                    ResourceHolder resourceHolder = ResourceHolder.getInstance();
                    boolean enabled = resourceHolder.flag;
                    if (enabled) {
                        // poll does not block: with no frame queued or the flag off, samples stays
                        // null and the thread sleeps one full frame.
                        samples = (float[]) ((LinkedBlockingQueue) resourceHolder.holder).poll();
                    }
                    if (samples != null && samples.length != 0) {
                        // The transform works in place, so it runs on a copy and samples stays raw
                        // for the k_2 calls below.
                        float[] windowed = Arrays.copyOf(samples, samples.length);
                        int length = windowed.length;
                        FloatFFT_1D floatFFT_1D = new FloatFFT_1D(length);
                        // Hamming window before the FFT
                        for (int index = 0; index < length; index++) {
                            // Hamming weights 0.54 - 0.46*cos(2*pi*n/(N-1)) are 0.08 at both ends
                            // and 1.0 in the middle.
                            windowed[index] = (float) ((windowed[index] * (0.54d - (Math.cos((index * 6.283185307179586d) / (length - 1)) * 0.45999999999999996d))));
                        }
                        try {
                            floatFFT_1D.realForward(windowed);
                        } catch (Exception e) {
                            // Any exception from the transform ends the whole loop, not only this
                            // frame, so the view stays still until showVisualizer starts a new
                            // thread.
                            return;
                        }
                        // realForward packs results as re/im pairs at 2k and 2k+1, so N samples
                        // give N/2 bins; 1024 samples give 512.
                        int binCount = length / 2;
                        byte[] magnitudes = new byte[binCount];
                        for (int bin = 0; bin < binCount; bin++) {
                            int reIndex = bin * 2;
                            float re = windowed[reIndex];
                            float im = windowed[reIndex + 1];
                            magnitudes[bin] = (byte) ((int) Math.sqrt((im * im) + (re * re)));
                        }
                        // Rechecked after the transform, so a hide during the work ends the loop
                        // without drawing.
                        if (ui.visualizerRunning) {
                            long frameStart = System.currentTimeMillis();
                            // binCount over 60 means only frames of at least 122 samples update
                            // the view.
                            if (binCount > 60) {
                                float[] firstPart = androidx.media3.session.k_2.r(samples);
                                float[] secondPart = androidx.media3.session.k_2.s(samples);
                                double firstRms = androidx.media3.session.k_2.g(firstPart);
                                double secondRms = androidx.media3.session.k_2.g(secondPart);
                                RmsView rmsView = ui.rmsView;
                                // rmsView stays null until the visualizer window's creation
                                // callback binds it, so earlier frames draw nothing.
                                if (rmsView != null) {
                                    rmsView.setSpectrumData(new float[]{(float) firstRms, (float) secondRms});
                                }
                            }
                            // Sleeps only what is left of the 40 ms budget, counted from after the
                            // transform: if the update took 15 ms it sleeps 25 ms, and at 40 ms or
                            // more it loops at once.
                            long remaining = frameIntervalMs - (System.currentTimeMillis() - frameStart);
                            if (remaining <= 0) {
                                continue;
                            } else {
                                try {
                                    Thread.sleep(remaining);
                                } catch (InterruptedException e) {
                                    return;
                                }
                            }
                        } else {
                            return;
                        }
                    } else {
                        try {
                            // An interrupt during either sleep ends the loop.
                            Thread.sleep(frameIntervalMs);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }
                return;
        }
    }
}
