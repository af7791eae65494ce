/*
 * Presents the noise gate's seven settings as knobs in a two-column grid backed by a KnobAdapter.
 * Starting values come from the config's Gate model. onSliderChange stores each accepted value in
 * that model, sends it cut to an int to the engine gate's numbered parameter, and then calls
 * restartTimer. The toolbar gives reset, which writes default values back into the adapter, and a
 * bypass toggle mapped to the model's enabled flag. Callbacks in the first second after initViews
 * are ignored through isInit.
 */
package com.dranenex.app.fragment.dsp;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import app.audio.dsp.AudioEffectProcessor;
import app.databinding.RecyclerToolbarBinding;
import app.ui.list.KnobAdapter;
import com.dranenex.app.R;
import com.dranenex.app.core.BaseFragment;
import com.dranenex.app.model.Gate;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@Page(anim = CoreAnim.slide)
public class DspGateFragment extends BaseFragment<RecyclerToolbarBinding> {


    private KnobAdapter adapter;
    /**
     * Set false by the Timer thread after one second and read on the UI thread, hence volatile.
     */
    private volatile boolean isInit = true;

    @Override
    public RecyclerToolbarBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean isAttachToRoot) {
        return RecyclerToolbarBinding.inflate(inflater, container, isAttachToRoot);
    }

    @Override
    public TitleBar initTitle() {
        binding.toolbar.setTitle(R.string.dsp_gate);
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClick);
        binding.toolbar.inflateMenu(R.menu.dsp_toolbar);
        binding.toolbar.setOnMenuItemClickListener(this::onMenuItemClick);

        return null;
    }


    private void onNavigationClick(View view) {
        popToBack();
    }

    private boolean onMenuItemClick(MenuItem item) {

        // Every item is reported handled by the closing return true.
        if (item.getItemId() == R.id.reset) {
            reset();
        } else if (item.getItemId() == R.id.bypass) {
            // Checked means enabled; the toggled state is written to the Gate model before
            // restartTimer.
            boolean checked = item.isChecked();
            item.setChecked(!checked);

            AudioEffectProcessor.getInstance().config.getGate().setEnabled(item.isChecked());
            AudioEffectProcessor.getInstance().restartTimer();
        }

        return true;
    }

    private void onSliderChange(int value, Object[] rowInfo, float sliderValue) {

        if(!isInit) {

            // The int cast truncates toward zero, so a Range of -1.6 is saved as -1.6 but sent as
            // -1, and an Attack of 0.9 is sent as 0.
            if(value == 0) {
                AudioEffectProcessor.getInstance().config.getGate().setThreshold(sliderValue);
                AudioEffectProcessor.getInstance().gate.setParameter(0, (int)sliderValue);

            } else if(value == 1) {
                AudioEffectProcessor.getInstance().config.getGate().setRange(sliderValue);
                AudioEffectProcessor.getInstance().gate.setParameter(1, (int)sliderValue);

            } else if(value == 2) {
                AudioEffectProcessor.getInstance().config.getGate().setAttack(sliderValue);
                AudioEffectProcessor.getInstance().gate.setParameter(2, (int)sliderValue);

            } else if(value == 3) {
                AudioEffectProcessor.getInstance().config.getGate().setRelease(sliderValue);
                AudioEffectProcessor.getInstance().gate.setParameter(3, (int)sliderValue);

            }  else if(value == 5) {
                AudioEffectProcessor.getInstance().config.getGate().setHiCut(sliderValue);
                AudioEffectProcessor.getInstance().gate.setParameter(4, (int)sliderValue);

            } else if(value == 4) {
                AudioEffectProcessor.getInstance().config.getGate().setLoCut(sliderValue);
                AudioEffectProcessor.getInstance().gate.setParameter(5, (int)sliderValue);

            } else if(value == 6) {
                AudioEffectProcessor.getInstance().config.getGate().setHold(sliderValue);
                AudioEffectProcessor.getInstance().gate.setParameter(6, (int)sliderValue);

            }

            // Runs after every accepted callback, even when no branch matched.
            AudioEffectProcessor.getInstance().restartTimer();
        }

    }

    /**
     * Restores the values at index 5 of each row in initViews, by row index, through the adapter
     * only.
     */
    private void reset() {

        adapter.setValue(0f,0);
        adapter.setValue(-2f,1);
        adapter.setValue(1f,2);

        adapter.setValue(2f,3);
        adapter.setValue(75f,4);
        adapter.setValue(6800f,5);
        adapter.setValue(2f,6);
    }

    @Override
    public void initViews() {

        List<Object> listData = new ArrayList<>();

        Gate gate = AudioEffectProcessor.getInstance().config.getGate();

        // Row layout: label, unit, numbers with the reset default at index 5, then the stored
        // value, the Gate model and a true flag.
        listData.add(new Object[]{"Threshold", "db", -50, 0f, 0, 0f, gate.getThreshold(), gate, true});
        listData.add(new Object[]{"Range", "db", -20f, 0f, 0, -2f, gate.getRange(), gate, true});

        listData.add(new Object[]{"Attack", "ms", 0f, 50f, 0, 1f, gate.getAttack(), gate, true});
        listData.add(new Object[]{"Release", "ms", 0f, 50f, 0, 2f, gate.getRelease(), gate, true});


        listData.add(new Object[]{"Lo cut", "hz", 20, 520f, 0, 75f, gate.getLoCut(), gate, true});
        listData.add(new Object[]{"Hi cut", "hz", 6000f, 20000f, 0, 6800f, gate.getHiCut(), gate, true});


        listData.add(new Object[]{"Hold", "", 0f, 5f, 0, 2f, gate.getHold(), gate, true});


        adapter = new KnobAdapter(getActivity());
        binding.recyclerView.setAdapter(adapter);


        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override public int getSpanSize(int pos) {

                // Hold, the seventh row, fills the full width below three pairs.
                return ((listData.size() - 1) == pos) ? 2 : 1;
            }
        });

        binding.recyclerView.setLayoutManager(mLayoutManager);

        adapter.setValues(listData);

        // The bypass item exists only after initTitle inflated the menu; otherwise findItem
        // returns null.
        binding.toolbar.getMenu().findItem(R.id.bypass).setChecked(gate.isEnabled());

        adapter.listener = this::onSliderChange;

        // Slider callbacks fired while the initial values are applied are ignored
        final Timer initTimer = new Timer();
        initTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                isInit = false;
                // Stops the timer thread after its single run.
                initTimer.cancel();
            }
        }, 1000);
    }


    /** The navigation button's action, for PageClickListener. */
    public static void handleNavigationClick(DspGateFragment fragment, android.view.View view) {
        fragment.onNavigationClick(view);
    }

    // Bridges for the listener class the shrinker made of this page's handlers.
    public static boolean handleMenuItemClick(DspGateFragment fragment, android.view.MenuItem arg) {
        return fragment.onMenuItemClick(arg);
    }

    public static void handleSliderChange(DspGateFragment fragment, int row, Object[] data, float value) {
        // Arguments are forwarded as is, so the isInit gate still applies.
        fragment.onSliderChange(row, data, value);
    }
}
