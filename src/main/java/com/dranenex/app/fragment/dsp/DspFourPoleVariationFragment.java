/*
 * Edits the four-pole variation stage through three knobs: cutoff, resonance and detune. Values
 * start from the config's FourPoleVariation model. Each accepted slider change is applied to both
 * the primary and the tertiary filter of the engine's fourPoleVariation and then saved to the
 * config before restartTimer runs. Reset restores the per-row defaults in the adapter, bypass
 * toggles the model's enabled flag, and a one-second timer blocks callbacks while the knobs are
 * first filled.
 */
package com.dranenex.app.fragment.dsp;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import app.audio.dsp.AudioEffectProcessor;
import app.audio.dsp.ShaperFilter;
import databinding.DspFourPoleVariationBinding;
import app.ui.list.KnobAdapter;
import com.dranenex.app.R;
import com.dranenex.app.core.BaseFragment;
import com.dranenex.app.model.FourPoleVariation;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Four-pole variation screen. Every knob is applied to both primary and tertiary, which are cast
 * to ShaperFilter and so must be of that type.
 */
@Page(anim = CoreAnim.slide)
public class DspFourPoleVariationFragment extends BaseFragment<DspFourPoleVariationBinding> {


    private KnobAdapter adapter;
    /**
     * Volatile because the Timer thread clears it while the UI thread reads it in onSliderChange.
     */
    private volatile boolean isInit = true;

    @Override
    public DspFourPoleVariationBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean isAttachToRoot) {
        return DspFourPoleVariationBinding.inflate(inflater, container, isAttachToRoot);
    }

    @Override
    public TitleBar initTitle() {
        binding.toolbar.setTitle(R.string.dsp_four_pole_variation);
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
            // Checked state is stored as enabled; initViews seeds it from isEnabled().
            boolean checked = item.isChecked();
            item.setChecked(!checked);

            AudioEffectProcessor.getInstance().config.getFourPoleVariation().setEnabled(item.isChecked());
            AudioEffectProcessor.getInstance().restartTimer();
        }

        return true;
    }

    /**
     * The float goes without rounding to both filters and the config.
     */
    private void onSliderChange(int value, Object[] rowInfo, float sliderValue) {

        if(!isInit) {

            // Each knob drives the same setter on both filters so the two stay in step; the filter
            // setters are named differently from the config ones, with the cutoff row calling
            // setPhaseTarget and the detune row calling setDamping.
            if(value == 0) {

                ((ShaperFilter)AudioEffectProcessor.getInstance().fourPoleVariation.primary).setPhaseTarget(sliderValue);
                ((ShaperFilter)AudioEffectProcessor.getInstance().fourPoleVariation.tertiary).setPhaseTarget(sliderValue);

                AudioEffectProcessor.getInstance().config.getFourPoleVariation().setCutoff(sliderValue);

            } else if(value == 1) {
                ((ShaperFilter)AudioEffectProcessor.getInstance().fourPoleVariation.primary).setResonance(sliderValue);
                ((ShaperFilter)AudioEffectProcessor.getInstance().fourPoleVariation.tertiary).setResonance(sliderValue);

                AudioEffectProcessor.getInstance().config.getFourPoleVariation().setResonance(sliderValue);

            } else if(value == 2) {
                ((ShaperFilter)AudioEffectProcessor.getInstance().fourPoleVariation.primary).setDamping(sliderValue);
                ((ShaperFilter)AudioEffectProcessor.getInstance().fourPoleVariation.tertiary).setDamping(sliderValue);

                AudioEffectProcessor.getInstance().config.getFourPoleVariation().setDetune(sliderValue);

            }

            // Called after any accepted callback, including a row index that matched no branch.
            AudioEffectProcessor.getInstance().restartTimer();
        }

    }

    /**
     * Same values as index 5 of each row in initViews; neither config nor engine is written here
     * directly.
     */
    private void reset() {

        adapter.setValue(0.9f,0);
        adapter.setValue(0.9f,1);
        adapter.setValue(0.2f,2);
    }



    @Override
    public void initViews() {

        List<Object> listData = new ArrayList<>();

        FourPoleVariation fourPoleVariation = AudioEffectProcessor.getInstance().config.getFourPoleVariation();

        // Index 5 holds the reset default, index 6 the stored value and the last slot is false, as
        // on the plain four-pole page.
        listData.add(new Object[]{"Cutoff", "ratio", 0.1f, 1f, 2, 0.9f, fourPoleVariation.getCutoff(), fourPoleVariation, false});
        listData.add(new Object[]{"Resonance", "coef", 0.1f, 2f, 2, 0.9f, fourPoleVariation.getResonance(), fourPoleVariation, false});
        listData.add(new Object[]{"Detune", "coef", 0.01f, 1.0f, 2, 0.2f, fourPoleVariation.getDetune(), fourPoleVariation, false});

        adapter = new KnobAdapter(getActivity());
        binding.recyclerView.setAdapter(adapter);


        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override public int getSpanSize(int pos) {

                // With three rows, Cutoff and Resonance share a grid row and Detune (position 2)
                // spans both columns.
                return ((listData.size() - 1) == pos) ? 2 : 1;
            }
        });

        binding.recyclerView.setLayoutManager(mLayoutManager);

        adapter.setValues(listData);

        // Relies on initTitle having inflated dsp_toolbar; otherwise findItem yields null.
        binding.toolbar.getMenu().findItem(R.id.bypass).setChecked(fourPoleVariation.isEnabled());

        adapter.listener = this::onSliderChange;

        // Slider callbacks fired while the initial values are applied are ignored
        final Timer initTimer = new Timer();
        initTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                isInit = false;
                // Ends the timer thread right after clearing the flag.
                initTimer.cancel();
            }
        }, 1000);
    }


    /** The navigation button's action, for PageClickListener. */
    public static void handleNavigationClick(DspFourPoleVariationFragment fragment, android.view.View view) {
        fragment.onNavigationClick(view);
    }

    // Bridges for the listener class the shrinker made of this page's handlers.
    public static boolean handleMenuItemClick(DspFourPoleVariationFragment fragment, android.view.MenuItem arg) {
        return fragment.onMenuItemClick(arg);
    }

    public static void handleSliderChange(DspFourPoleVariationFragment fragment, int row, Object[] data, float value) {
        // Forwards unchanged, so the isInit filter still holds.
        fragment.onSliderChange(row, data, value);
    }
}
