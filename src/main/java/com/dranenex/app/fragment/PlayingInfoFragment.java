/*
 * A page backed by an empty layout whose setup adds no views. It carries two standalone helpers
 * that build arrays of random values, one for waveform heights and one for audio samples.
 */
package com.dranenex.app.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.EmptyLayoutBinding;

import com.dranenex.app.R;
import com.dranenex.app.core.BaseFragment;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;

import java.util.Random;

@Page(anim = CoreAnim.none)
public class PlayingInfoFragment extends BaseFragment<EmptyLayoutBinding> implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    }

    @Override
    public TitleBar initTitle() {
        return null;
    }

    @Override
    public void initViews() {
    }

    /**
     * Returns 500 values, each from nextInt(50) + 5, so each lies between 5 and 54. The seed is
     * the current time, so calls made in different milliseconds give different series.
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
     * Sample count is duration / 1000 * channels, so 2000 and 2 give 4 samples. Each sample is
     * Math.random() times Short.MAX_VALUE cast to short, which gives a value from 0 to 32766.
     */
    public static short[] generateSineWave(int duration, double frequency, int channels) {
        int numSamples = (int) (duration / 1000.0 * channels); // Durasi dalam sampel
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
    public EmptyLayoutBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        View rootView = inflater.inflate(R.layout.empty_layout, container, false);
        if (attachToRoot) {
            container.addView(rootView);
        }
        return EmptyLayoutBinding.bind(rootView);
    }
}
