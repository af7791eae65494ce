/*
 * Shows live audio visualizations: once startVisualizer is called, a Timer task runs every 40 ms
 * on its own thread. Each tick reads 4096 bytes from the audio source held by the AppInitializer
 * singleton and turns them into samples with Samples.fromPcm16. It then feeds three views held by
 * the binding: Hamming-windowed FFT power peaks to the spectrum view, per-channel RMS to the RMS
 * view, and the left channel plus decaying RMS levels to the wave view. stopVisualizer cancels the
 * timer, and onDestroyView calls it so no tick writes into views that are gone.
 */
package com.dranenex.app.fragment;

import com.dranenex.app.R;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.viewmodel.CreationExtras;

import audio.AudioDataSource;

import com.dranenex.app.components.SpectrumView2;
import com.dranenex.app.components.vis.RmsView;
import com.dranenex.app.components.vis.WaveView;
import com.dranenex.app.core.BaseFragment;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;

import databinding.PlayingVisualizationBinding;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.jtransforms.fft.FloatFFT_1D;

import app.audio.dsp.AppInitializer;
import app.audio.dsp.Samples;

@Page(anim = CoreAnim.slide)
public class PlayingVisualizationFragment extends BaseFragment<PlayingVisualizationBinding> implements View.OnClickListener {

    private boolean visualizerRunning = false;
    /**
     * Its single background thread runs every tick, so everything inside run() happens off the UI
     * thread; the field is not cleared after cancel, and a repeated Timer.cancel has no further
     * effect.
     */
    private Timer visualizerThread;
    private ActivityResultLauncher importLauncher;

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping here matters because each tick dereferences binding views and posts redraws to
        // them.
        this.stopVisualizer();
    }

    @Override
    public TitleBar initTitle() {
        return null;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Ticks start at once (delay 0) and repeat every 40 ms, about 25 frames per second; the flag
     * on AppInitializer is set before the first tick runs.
     */
    public void startVisualizer() {
        visualizerRunning = true;
        AppInitializer.getInstance().initialized = true;
        visualizerThread = new Timer();
        visualizerThread.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                // Applied on the Timer's thread each tick; a negative Android thread priority
                // ranks above the default of 0.
                Process.setThreadPriority(-10);
                AppInitializer initializer = AppInitializer.getInstance();
                // A fresh buffer each tick, so no samples carry over from the previous frame.
                byte[] buf = new byte[4096];
                try {
                    ((AudioDataSource) initializer.audioSource).read(buf);
                } catch (IOException e) {
                    // The trace is printed and the tick goes on with whatever the buffer holds,
                    // which for a fresh array is all zeros.
                    e.printStackTrace();
                }
                float[] channels = Samples.fromPcm16(buf);
                // An empty conversion skips the frame, and every view keeps what it last drew.
                if (channels.length == 0) {
                    return;
                }

                // FFT
                float[] tmp = Samples.mono(channels);
                int n = tmp.length;
                // One power value per bin for the lower half of the spectrum: 2048 samples would
                // give 1024 bins.
                byte[] bytefft = new byte[n / 2];
                // A new plan is built every tick with the current size, so frames of different
                // lengths still transform correctly.
                FloatFFT_1D fft = new FloatFFT_1D(n);
                // 窗函数, H(i)=alpha-(1-alpha)*cos(2*pi*i/(N-1))
                double alpha = 0.54;
                // The window weight is 0.54 - 0.46 = 0.08 at both ends (i = 0 and i = n - 1) and
                // reaches 1.0 at the centre, which tapers the frame edges before the transform.
                for(int i = 0; i < n; i++){
                    tmp[i] *= alpha - (1-alpha) * Math.cos(2 * Math.PI * i / (n - 1));     // Hamming
                }
                // In place: afterwards tmp holds interleaved real and imaginary parts, which the
                // loop below reads as pairs.
                fft.realForward(tmp);
                for (int i = 0; i < (n / 2); i++) {
                    float real = tmp[2 * i];
                    float imaginary = tmp[2 * i + 1];
                    // Power is capped at Byte.MAX_VALUE before being narrowed to a byte, so a
                    // power of 300 becomes 127.
                    bytefft[i] = (byte) Math.min(Byte.MAX_VALUE, real * real + imaginary * imaginary);
                }
                // Only frames with more than 500 bins, i.e. at least 1002 mono samples, update any
                // view; a shorter frame draws nothing.
                if (bytefft.length > 500) {
                    // 频谱峰值：新值更高则替换，否则逐帧回落
                    SpectrumView2 spectrumView = binding.spectrumView;
                    // Only the first 60 bins feed the peaks, so spectrumView.levels needs at least
                    // 60 entries. A peak drops by 6 per frame, about 150 per second, and can stop
                    // slightly below zero: 3 becomes -3.
                    for (int i = 0; i < 60; i++) {
                        // The values are already 0 to 127 after the cap above, so abs leaves them
                        // unchanged.
                        byte value = (byte) Math.abs(bytefft[i]);
                        byte[] peaks = spectrumView.levels;
                        byte previous = peaks[i];
                        if (value > previous) {
                            peaks[i] = value;
                        } else if (previous > 0) {
                            peaks[i] = (byte) (previous - 6);
                        }
                    }
                    // postInvalidate is used rather than invalidate because this runs on the timer
                    // thread, not the UI thread.
                    spectrumView.postInvalidate();
                    float[] left = Samples.left(channels);
                    float[] right = Samples.right(channels);
                    double leftRms = Samples.rms(left);
                    double rightRms = Samples.rms(right);
                    // The RMS view gets the raw values for this frame, while the wave view below
                    // keeps decaying peaks.
                    binding.rmsView.setSpectrumData(new float[]{(float) leftRms, (float) rightRms});
                    WaveView waveView = binding.waveView;
                    float[] levels = {(float) leftRms, (float) rightRms};
                    waveView.waveData = left;
                    // The first frame adopts the array as-is; later frames change it in place, so
                    // a level jumps up at once and falls by 1.0 per 40 ms tick.
                    if (waveView.levels == null) {
                        waveView.levels = levels;
                        waveView.postInvalidate();
                    } else {
                        for (int i = 0; i < 2; i++) {
                            float level = Math.abs(levels[i]);
                            float[] current = waveView.levels;
                            float previous = current[i];
                            if (level > previous) {
                                current[i] = level;
                            } else if (previous > 0.0F) {
                                current[i] = previous - 1.0F;
                            }
                        }
                        waveView.postInvalidate();
                    }
                }

            }
        }, 0, 40);
    }

    public void stopVisualizer() {
        if (visualizerThread != null) {
            visualizerRunning = false;
            visualizerThread.cancel();
            visualizerThread.purge();
        }
    }

    @Override
    public PlayingVisualizationBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // Inflated with attachToRoot false and then added by hand, so the caller's flag alone
        // decides whether it is attached.
        View view = inflater.inflate(R.layout.fragment_playing_visualization, container, false);
        if (attachToRoot) {
            container.addView(view);
        }
        // id always names the view being looked up, so the exception reports the first one
        // missing, checked in the order spectrum, view2, view3.
        int id = R.id.spectrum_view;
        SpectrumView2 spectrumView = (SpectrumView2) com.bumptech.glide.e_2.findChildViewById(R.id.spectrum_view, view);
        if (spectrumView != null) {
            id = R.id.view2;
            RmsView rmsView = (RmsView) com.bumptech.glide.e_2.findChildViewById(R.id.view2, view);
            if (rmsView != null) {
                id = R.id.view3;
                WaveView waveView = (WaveView) com.bumptech.glide.e_2.findChildViewById(R.id.view3, view);
                if (waveView != null) {
                    return new PlayingVisualizationBinding((LinearLayout) view, spectrumView, rmsView, waveView);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
