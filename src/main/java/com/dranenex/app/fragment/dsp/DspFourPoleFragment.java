/*
 * Shows two knobs, cutoff and resonance, for the four-pole filter stage kept in the
 * AudioEffectProcessor singleton. initViews seeds them from the config's FourPole model and
 * listens through a KnobAdapter. onSliderChange copies each accepted value straight into the
 * engine's fourPole fields and into the config, then calls restartTimer. The toolbar's reset and
 * bypass items behave as on the other DSP pages, and a one-second timer suppresses callbacks
 * during setup.
 */
package com.dranenex.app.fragment.dsp;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import app.audio.dsp.AudioEffectProcessor;
import databinding.DspFourPoleBinding;
import app.ui.list.KnobAdapter;
import com.dranenex.app.R;
import com.dranenex.app.core.BaseFragment;
import com.dranenex.app.model.FourPole;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@Page(anim = CoreAnim.slide)
public class DspFourPoleFragment extends BaseFragment<DspFourPoleBinding> {


    private KnobAdapter adapter;
    /**
     * Written by the Timer thread and read on the UI thread, hence volatile; while true, slider
     * callbacks are ignored.
     */
    private volatile boolean isInit = true;

    @Override
    public DspFourPoleBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean isAttachToRoot) {
        return DspFourPoleBinding.inflate(inflater, container, isAttachToRoot);
    }

    @Override
    public TitleBar initTitle() {
        binding.toolbar.setTitle(R.string.dsp_four_pole);
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClick);
        binding.toolbar.inflateMenu(R.menu.dsp_toolbar);
        binding.toolbar.setOnMenuItemClickListener(this::onMenuItemClick);

        return null;
    }


    private void onNavigationClick(View view) {
        popToBack();
    }

    private boolean onMenuItemClick(MenuItem item) {

        if (item.getItemId() == R.id.reset) {
            reset();
        } else if (item.getItemId() == R.id.bypass) {
            // The new checked state becomes the model's enabled flag, so checked means the stage
            // is enabled.
            boolean checked = item.isChecked();
            item.setChecked(!checked);

            AudioEffectProcessor.getInstance().config.getFourPole().setEnabled(item.isChecked());
            AudioEffectProcessor.getInstance().restartTimer();
        }

        return true;
    }

    /**
     * No int conversion happens here: the float is assigned as is, so fractional values such as
     * 0.85 reach both the engine and the config intact.
     */
    private void onSliderChange(int value, Object[] rowInfo, float sliderValue) {

        if(!isInit) {

            if(value == 0) {
                // Engine field first, then config; a row index above 1 updates nothing but still
                // reaches restartTimer.
                AudioEffectProcessor.getInstance().fourPole.cutoff = sliderValue;
                AudioEffectProcessor.getInstance().config.getFourPole().setCutoff(sliderValue);

            } else if(value == 1) {
                AudioEffectProcessor.getInstance().fourPole.resonance = sliderValue;
                AudioEffectProcessor.getInstance().config.getFourPole().setResonance(sliderValue);

            }

            AudioEffectProcessor.getInstance().restartTimer();
        }

    }

    /**
     * These defaults match index 5 of each row in initViews; only the adapter is touched here.
     */
    private void reset() {

        adapter.setValue(0.8f,0);
        adapter.setValue(0.9f,1);
    }



    @Override
    public void initViews() {

        List<Object> listData = new ArrayList<>();

        FourPole fourPole = AudioEffectProcessor.getInstance().config.getFourPole();

        // Rows on this page carry false in the last slot, unlike the expander and gate pages.
        listData.add(new Object[]{"Cutoff", "ratio", 0.1f, 1f, 2, 0.8f, fourPole.getCutoff(), fourPole, false});
        listData.add(new Object[]{"Resonance", "coef", 0.1f, 2f, 2, 0.9f, fourPole.getResonance(), fourPole, false});


        adapter = new KnobAdapter(getActivity());
        binding.recyclerView.setAdapter(adapter);


        // No span lookup is set, so the two knobs sit side by side in one grid row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);

        binding.recyclerView.setLayoutManager(mLayoutManager);

        adapter.setValues(listData);

        // Depends on the menu inflated in initTitle; findItem returns null if it is absent.
        binding.toolbar.getMenu().findItem(R.id.bypass).setChecked(fourPole.isEnabled());

        adapter.listener = this::onSliderChange;

        // Slider callbacks fired while the initial values are applied are ignored
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                isInit = false;
                // Stops the timer thread after the single run.
                timer.cancel();
            }
        }, 1000);
    }


    /** The navigation button's action, for PageClickListener. */
    public static void handleNavigationClick(DspFourPoleFragment fragment, android.view.View view) {
        fragment.onNavigationClick(view);
    }

    // Bridges for the listener class the shrinker made of this page's handlers.
    public static boolean handleMenuItemClick(DspFourPoleFragment fragment, android.view.MenuItem arg) {
        return fragment.onMenuItemClick(arg);
    }

    public static void handleSliderChange(DspFourPoleFragment fragment, int row, Object[] data, float value) {
        // Passes the adapter's arguments through, so setup-time callbacks are still filtered.
        fragment.onSliderChange(row, data, value);
    }
}
