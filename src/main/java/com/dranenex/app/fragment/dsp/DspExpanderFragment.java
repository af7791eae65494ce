/*
 * Builds a two-column grid of seven knobs that edit the expander settings held in the config of
 * the AudioEffectProcessor singleton. initViews copies each current value from the config's
 * Expander into a row array and gives the rows to a KnobAdapter. Adapter callbacks go to
 * onSliderChange, which writes the value to the config model and, cut to an int, to the running
 * expander's numbered parameter, then calls restartTimer. The toolbar menu has reset, which pushes
 * each row's default back into the adapter, and a bypass item whose checked state is stored as the
 * enabled flag. A one-second timer keeps onSliderChange inert while the first values settle.
 */
package com.dranenex.app.fragment.dsp;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import app.audio.dsp.AudioEffectProcessor;
import app.databinding.DspHaasSurroundBinding;
import app.ui.list.KnobAdapter;
import com.dranenex.app.R;
import com.dranenex.app.core.BaseFragment;
import com.dranenex.app.model.Expander;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@Page(anim = CoreAnim.slide)
public class DspExpanderFragment extends BaseFragment<DspHaasSurroundBinding> {


    private KnobAdapter adapter;
    /**
     * Read on the UI thread and cleared on the java.util.Timer thread, hence volatile; while it is
     * true every slider callback is dropped, so neither config nor engine changes.
     */
    private volatile boolean isInit = true;

    @Override
    public DspHaasSurroundBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean isAttachToRoot) {
        return DspHaasSurroundBinding.inflate(inflater, container, isAttachToRoot);
    }

    @Override
    public TitleBar initTitle() {
        binding.toolbar.setTitle(R.string.dsp_expander);
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClick);
        binding.toolbar.inflateMenu(R.menu.dsp_toolbar);
        binding.toolbar.setOnMenuItemClickListener(this::onMenuItemClick);

        // The toolbar is set up directly on the binding, so no TitleBar object is handed back.
        return null;
    }


    private void onNavigationClick(View view) {
        popToBack();
    }

    private boolean onMenuItemClick(MenuItem item) {

        // The final return true reports any item as handled, including items other than reset and
        // bypass.
        if (item.getItemId() == R.id.reset) {
            reset();
        } else if (item.getItemId() == R.id.bypass) {
            // Checked means enabled: the item flips its own state and the new state is written to
            // the model, so an unchecked item leaves the expander disabled.
            boolean checked = item.isChecked();
            item.setChecked(!checked);

            AudioEffectProcessor.getInstance().config.getExpander().setEnabled(item.isChecked());
            AudioEffectProcessor.getInstance().restartTimer();
        }

        return true;
    }

    /**
     * value is the row index reported by the adapter; rowInfo is not used.
     */
    private void onSliderChange(int value, Object[] rowInfo, float sliderValue) {

        if(!isInit) {

            // Each row stores the exact float in the config and sends a truncated int to the
            // engine, e.g. a Threshold of -37.8 is saved as -37.8 but sent as -37; the engine
            // parameter number equals the row index except for rows 4 and 5.
            if(value == 0) {
                AudioEffectProcessor.getInstance().config.getExpander().setThreshold(sliderValue);
                AudioEffectProcessor.getInstance().expander.setParameter(0, (int)sliderValue);

            } else if(value == 1) {
                AudioEffectProcessor.getInstance().config.getExpander().setRange(sliderValue);
                AudioEffectProcessor.getInstance().expander.setParameter(1, (int)sliderValue);

            } else if(value == 2) {
                AudioEffectProcessor.getInstance().config.getExpander().setAttack(sliderValue);
                AudioEffectProcessor.getInstance().expander.setParameter(2, (int)sliderValue);

            } else if(value == 3) {
                AudioEffectProcessor.getInstance().config.getExpander().setRelease(sliderValue);
                AudioEffectProcessor.getInstance().expander.setParameter(3, (int)sliderValue);

            }  else if(value == 4) {
                // Lo cut (row 4) goes to engine parameter 5 and Hi cut (row 5) to parameter 4.
                AudioEffectProcessor.getInstance().config.getExpander().setLoCut(sliderValue);
                AudioEffectProcessor.getInstance().expander.setParameter(5, (int)sliderValue);

            } else if(value == 5) {
                AudioEffectProcessor.getInstance().config.getExpander().setHiCut(sliderValue);
                AudioEffectProcessor.getInstance().expander.setParameter(4, (int)sliderValue);

            } else if(value == 6) {
                AudioEffectProcessor.getInstance().config.getExpander().setLevel(sliderValue);
                AudioEffectProcessor.getInstance().expander.setParameter(6, (int)sliderValue);
            }

            // Runs after every accepted callback, even for a row index outside 0 to 6 that changed
            // nothing.
            AudioEffectProcessor.getInstance().restartTimer();
        }

    }

    /**
     * Writes, by row index, the same defaults that sit at index 5 of each row built in initViews;
     * this method itself changes neither the config nor the engine.
     */
    private void reset() {

        adapter.setValue(-50f,0);
        adapter.setValue(10f,1);
        adapter.setValue(50f,2);

        adapter.setValue(50f,3);
        adapter.setValue(60f,4);
        adapter.setValue(18000f,5);
        adapter.setValue(90f,6);
    }

    @Override
    public void initViews() {

        List<Object> listData = new ArrayList<>();

        Expander expander = AudioEffectProcessor.getInstance().config.getExpander();

        // Row layout: label, unit, four numbers of which index 5 is the reset default, then the
        // stored config value, the model object and a flag that is true on this page.
        listData.add(new Object[]{"Threshold", "db", -50f, 0f, 0, -50f, expander.getThreshold(), expander, true});
        listData.add(new Object[]{"Range", "db", 0f, 50f, 0, 10f, expander.getRange(), expander, true});

        listData.add(new Object[]{"Attack", "ms", 0f, 800f, 0, 50f, expander.getAttack(), expander, true});
        listData.add(new Object[]{"Release", "ms", 0f, 800f, 0, 50f, expander.getRelease(), expander, true});


        listData.add(new Object[]{"Lo cut", "hz", 20, 520f, 0, 60f, expander.getLoCut(), expander, true});
        listData.add(new Object[]{"Hi cut", "hz", 6000f, 20000f, 0, 18000f, expander.getHiCut(), expander, true});


        listData.add(new Object[]{"Level", "", 0, 100f, 0, 90f, expander.getLevel(), expander, true});


        adapter = new KnobAdapter(getActivity());
        binding.recyclerView.setAdapter(adapter);


        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override public int getSpanSize(int pos) {

                // With seven rows, positions 0 to 5 pair up in three grid rows and Level (position
                // 6) takes both columns.
                return ((listData.size() - 1) == pos) ? 2 : 1;
            }
        });

        binding.recyclerView.setLayoutManager(mLayoutManager);

        adapter.setValues(listData);

        // Needs the menu inflated in initTitle; without it findItem returns null and this call
        // fails.
        binding.toolbar.getMenu().findItem(R.id.bypass).setChecked(expander.isEnabled());

        // Even though the listener is set here, callbacks that arrive before the timer fires are
        // still ignored through isInit.
        adapter.listener = this::onSliderChange;

        // Slider callbacks fired while the initial values are applied are ignored
        final Timer initTimer = new Timer();
        initTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                isInit = false;
                // Cancelling from inside run ends the timer's thread once the flag has been
                // cleared.
                initTimer.cancel();
            }
        }, 1000);
    }


    /** The navigation button's action, for PageClickListener. */
    public static void handleNavigationClick(DspExpanderFragment fragment, android.view.View view) {
        fragment.onNavigationClick(view);
    }

    // Bridges for the listener class the shrinker made of this page's handlers.
    public static boolean handleMenuItemClick(DspExpanderFragment fragment, android.view.MenuItem arg) {
        return fragment.onMenuItemClick(arg);
    }

    public static void handleSliderChange(DspExpanderFragment fragment, int row, Object[] data, float value) {
        // Arguments pass through unchanged, so the isInit check still applies.
        fragment.onSliderChange(row, data, value);
    }
}
