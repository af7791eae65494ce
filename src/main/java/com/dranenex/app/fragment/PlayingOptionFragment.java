/*
 * Builds a waveform seek bar in code from 44100 random samples and adds it to the content area of
 * the two-panel layout. Each progress change is printed to standard output.
 */
package com.dranenex.app.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.TwoPanelBinding;
import app.dialog.WaveformSeekBarListener;

import com.blankj.utilcode.util.SizeUtils;
import com.dranenex.app.R;
import com.dranenex.app.components.WaveformSeekBar;
import com.dranenex.app.core.BaseFragment;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;

import java.util.Random;

@Page(anim = CoreAnim.none)
public class PlayingOptionFragment extends BaseFragment<TwoPanelBinding> implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    }

    @Override
    public TitleBar initTitle() {
        return null;
    }

    @Override
    public void initViews() {
        // With duration 44100 and channels 1000, the count is 44100 / 1000.0 * 1000 = 44100
        // samples. They are copied to floats because setSample takes a float array.
        short[] audio = generateSineWave(44100, 440.0f, 1000);
        float[] y = new float[audio.length];
        for (int i = 0; i < audio.length; i++) {
            y[i] = (float)audio[i];
        }

        // The bar spans the full width and is 100 dp tall with 30 dp side padding; SizeUtils
        // converts both sizes to pixels for the screen density.
        WaveformSeekBar waveformSeekBar = new WaveformSeekBar(getActivity());
        waveformSeekBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(100)));
        int pl = SizeUtils.dp2px(30);
        waveformSeekBar.setPadding(pl, 0, pl, 0);
        binding.contentLayout.addView(waveformSeekBar);
        waveformSeekBar.setSample(y);
        waveformSeekBar.setProgressChangeListener(new WaveformSeekBarListener() {
            @Override
            public void onProgressChanged(WaveformSeekBar seekBar, int progress, boolean fromUser) {
                System.out.println(progress);
            }
        });
    }

    /**
     * Returns 500 values from nextInt(50) + 5, each in the range 5 to 54, seeded with the current
     * time.
     */
    private int [] createWaveform() {
        Random random = new Random(System.currentTimeMillis());
        int max = 0;
        int[] d = new int[500];
        for (int i = 0; i < 500; i++) {
            int v = random.nextInt(50) + 5;
            if (v > max)
                max = v;
            d[i] = v;
        }
        return d;
    }

    /**
     * Same formula as the other helper: duration / 1000 * channels samples, each a random value
     * from 0 to 32766.
     */
    public static short[] generateSineWave(int duration, double frequency, int channels) {
        int numSamples = (int) (duration / 1000.0 * channels);
        short[] audioData = new short[numSamples];
        for (int i = 0; i < numSamples; i++) {
            audioData[i] = (short) (Math.random() * Short.MAX_VALUE);
        }
        return audioData;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public TwoPanelBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // Inflated detached and added to container only when attachToRoot is true, which needs a
        // non-null container.
        View rootView = inflater.inflate(R.layout.two_panel, container, false);
        if (attachToRoot) {
            container.addView(rootView);
        }
        return TwoPanelBinding.bind(rootView);
    }
}
