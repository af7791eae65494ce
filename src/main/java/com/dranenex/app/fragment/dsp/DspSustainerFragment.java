/*
 * Shows sustain and level knobs for the sustainer effect and keeps them in step with the shared
 * AudioEffectProcessor, which holds both the stored config and the live sustainer. initViews fills
 * a KnobAdapter from config. Knob moves come back through SustainerMenuListener into
 * handleKnobChange, which writes config, updates the live effect and calls restartTimer. The
 * toolbar either toggles the enable flag or resets the knobs.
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
import com.dranenex.app.model.Sustainer;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;

import app.audio.dsp.AudioEffectProcessor;
import app.databinding.RecyclerToolbarBinding;
import app.ui.list.KnobAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@Page(anim = CoreAnim.slide)
public class DspSustainerFragment extends BaseFragment<RecyclerToolbarBinding> {
    
    private KnobAdapter adapter;
    /**
     * Volatile because a Timer thread clears it while knob callbacks read it on another thread;
     * without it the reader might keep seeing true.
     */
    private volatile boolean isInit = true;


    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public RecyclerToolbarBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        return RecyclerToolbarBinding.inflate(inflater, container, attachToParent);
    }

    @Override
    public TitleBar initTitle() {
        binding.toolbar.setTitle(R.string.sustainer_dsp);
        binding.toolbar.setNavigationOnClickListener(this::handleBackClick);
        binding.toolbar.inflateMenu(R.menu.dsp_menu);
        // initViews builds a second SustainerMenuListener for the knobs; both instances reach this
        // same fragment.
        binding.toolbar.setOnMenuItemClickListener(new SustainerMenuListener(this));
        return null;
    }

    @Override
    public void initViews() {
        List<Object[]> data = new ArrayList<>();
        Sustainer sustainer = AudioEffectProcessor.getInstance().config.getSustainer();
        
        // The sixth entry, 0.3 here and 0.9 for level, matches what reset() writes back, and the
        // seventh is the current value read from config.
        data.add(new Object[]{"Sustain", "", 0, 1.0f, 2, 0.3f, sustainer.getSustain(), sustainer, true});
        data.add(new Object[]{"Level", "", 0.0f, 1.0f, 2, 0.9f, sustainer.getLevel(), sustainer, true});

        adapter = new KnobAdapter(getActivity());
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter.setValues(data);

        Menu menu = binding.toolbar.getMenu();
        // Needs initTitle to have inflated dsp_menu first; otherwise findItem returns null and
        // setChecked throws.
        menu.findItem(R.id.enable).setChecked(sustainer.isEnabled());
        
        adapter.listener = new SustainerMenuListener(this);
        
        // Knob changes are ignored until this runs
        Timer initTimer = new Timer();
        initTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                isInit = false;
                initTimer.cancel();
            }
        }, 1000);
    }

    /**
     * Static entry points let the listener classes reach the private handlers; PageClickListener
     * uses handleNavClick for slot 23.
     */
    public static boolean handleMenuItem(DspSustainerFragment fragment, MenuItem item) {
        return fragment.handleToolbarMenu(item);
    }

    public static void handleNavClick(DspSustainerFragment fragment, View view) {
        fragment.handleBackClick(view);
    }

    public static void handleParamChange(DspSustainerFragment fragment, int index, Object[] values, float newValue) {
        fragment.handleKnobChange(index, values, newValue);
    }

    private boolean handleToolbarMenu(MenuItem item) {
        if (item.getItemId() == R.id.reset) reset();
        else if (item.getItemId() == R.id.enable) {
            // The state is flipped by hand and then read back, so a checked item becomes unchecked
            // and the sustainer is disabled in config.
            item.setChecked(!item.isChecked());
            AudioEffectProcessor.getInstance().config.getSustainer().setEnabled(item.isChecked());
            AudioEffectProcessor.getInstance().restartTimer();
        }
        return true;
    }

    private void handleKnobChange(int index, Object[] values, float newValue) {
        if (!isInit) {
            // Knob 0 (sustain) writes live parameter 1 and knob 1 (level) writes parameter 0;
            // turning sustain to 0.5 gives setSustain(0.5) and setParameter(0.5, 1).
            if (index == 0) {
                AudioEffectProcessor.getInstance().config.getSustainer().setSustain(newValue);
                AudioEffectProcessor.getInstance().sustainer.setParameter(newValue, 1);
            } else if (index == 1) {
                AudioEffectProcessor.getInstance().config.getSustainer().setLevel(newValue);
                AudioEffectProcessor.getInstance().sustainer.setParameter(newValue, 0);
            }
            AudioEffectProcessor.getInstance().restartTimer();
        }
    }

    private void reset() {
        // Only the adapter is set here; config and the live sustainer are written only by
        // handleKnobChange.
        adapter.setValue(0.3f, 0);
        adapter.setValue(0.9f, 1);
    }

    private void handleBackClick(View view) {
        popToBack();
    }
}
