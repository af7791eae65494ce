/*
 * Shows tempo and pitch knobs for time stretching and keeps them in step with the shared
 * AudioEffectProcessor, which holds both the stored config and the live timeScale object.
 * initViews fills a KnobAdapter from config, and knob moves return through TimeStretchMenuListener
 * to handleKnobChange, which updates config and the live object and then calls restartTimer. The
 * toolbar toggles the enable flag or resets both knobs.
 */
package com.dranenex.app.fragment.dsp;

import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dranenex.app.R;
import com.dranenex.app.core.BaseFragment;
import com.dranenex.app.model.TimeScale;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;

import app.audio.dsp.AudioEffectProcessor;
import app.databinding.ListToolbarBinding;
import app.ui.list.KnobAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@Page(anim = CoreAnim.slide)
public class DspTimeStrechFragment extends BaseFragment<ListToolbarBinding> {
    
    private KnobAdapter adapter;
    /**
     * Volatile because the Timer thread clears it while knob callbacks read it on another thread.
     */
    private volatile boolean isInit = true;


    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public ListToolbarBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        return ListToolbarBinding.inflate(inflater, container, attachToParent);
    }

    @Override
    public TitleBar initTitle() {
        binding.toolbar.setTitle(R.string.time_stretch);
        binding.toolbar.setNavigationOnClickListener(this::handleBackClick);
        binding.toolbar.inflateMenu(R.menu.dsp_menu);
        // initViews makes a second TimeStretchMenuListener for the knobs; both forward to this
        // same fragment.
        binding.toolbar.setOnMenuItemClickListener(new TimeStretchMenuListener(this));
        return null;
    }

    @Override
    public void initViews() {
        List<Object[]> data = new ArrayList<>();
        TimeScale timeScale = AudioEffectProcessor.getInstance().config.getTimeScale();
        
        // Tempo spans 0.1 to 2.0 and pitch -12 to 12, and the sixth entries (1.0 and 0.0) are the
        // values reset() restores.
        data.add(new Object[]{"Tempo", "coef", 0.1, 2.0f, 2, 1.0f, timeScale.getTempo(), timeScale, true});
        data.add(new Object[]{"Pitch", "coef", -12.0f, 12.0f, 2, 0.0f, timeScale.getPitch(), timeScale, true});

        adapter = new KnobAdapter(getActivity());
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter.setValues(data);

        Menu menu = binding.toolbar.getMenu();
        // Requires the menu inflated in initTitle; otherwise findItem returns null and setChecked
        // throws.
        menu.findItem(R.id.enable).setChecked(AudioEffectProcessor.getInstance().config.getTimeScale().isEnabled());
        
        adapter.listener = new TimeStretchMenuListener(this);
        
        // Knob changes are ignored until this runs
        Timer initTimer = new Timer();
        initTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                isInit = false;
                // Cancelling after the single run ends the Timer's background thread.
                initTimer.cancel();
            }
        }, 1000);
    }

    /**
     * Static entry points let the listeners reach private methods; PageClickListener's default
     * case uses handleNavClick.
     */
    public static boolean handleMenuItem(DspTimeStrechFragment fragment, MenuItem item) {
        return fragment.handleToolbarMenu(item);
    }

    public static void handleNavClick(DspTimeStrechFragment fragment, View view) {
        fragment.handleBackClick(view);
    }

    public static void handleParamChange(DspTimeStrechFragment fragment, int index, Object[] values, float newValue) {
        fragment.handleKnobChange(index, values, newValue);
    }

    private boolean handleToolbarMenu(MenuItem item) {
        if (item.getItemId() == R.id.reset) reset();
        else if (item.getItemId() == R.id.enable) {
            // The item is flipped first and then read back, so config receives the new state.
            item.setChecked(!item.isChecked());
            AudioEffectProcessor.getInstance().config.getTimeScale().setEnabled(item.isChecked());
            AudioEffectProcessor.getInstance().restartTimer();
        }
        // Returns true for every item, including ids that match neither branch.
        return true;
    }

    private void handleKnobChange(int index, Object[] values, float newValue) {
        if (!isInit) {
            // Unlike the sustainer, the row index maps directly: a pitch knob moved to -3 stores
            // -3 in config and calls setPitchSemitones(-3).
            if (index == 0) {
                AudioEffectProcessor.getInstance().config.getTimeScale().setTempo(newValue);
                AudioEffectProcessor.getInstance().timeScale.setTempo(newValue);
            } else if (index == 1) {
                AudioEffectProcessor.getInstance().config.getTimeScale().setPitch(newValue);
                AudioEffectProcessor.getInstance().timeScale.setPitchSemitones(newValue);
            }
            // Runs for any index once isInit is false, even one that matches neither branch.
            AudioEffectProcessor.getInstance().restartTimer();
        }
    }

    private void reset() {
        // Only the adapter is set; config and the live timeScale change only through
        // handleKnobChange.
        adapter.setValue(1.0f, 0);
        adapter.setValue(0.0f, 1);
    }

    private void handleBackClick(View view) {
        popToBack();
    }
}
