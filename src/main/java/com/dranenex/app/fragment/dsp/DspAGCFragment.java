/*
 * Shows the AGC page of the DSP settings: a toolbar whose menu either resets the knob list or
 * toggles the AGC enabled flag in the shared AudioEffectProcessor config, above a two-column knob
 * grid. The menu's checkbox is loaded from the config in initViews. Each toggle writes the new
 * state and then calls restartTimer on the processor. The grid gets an empty list, and its knob
 * listener does nothing. isInit is still cleared one second after initViews.
 */
package com.dranenex.app.fragment.dsp;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dranenex.app.R;
import com.dranenex.app.core.BaseFragment;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.ui.list.KnobAdapter;
import app.audio.dsp.AudioEffectProcessor;
import app.databinding.ListToolbarBinding;

@Page(anim = CoreAnim.slide)
public class DspAGCFragment extends BaseFragment<ListToolbarBinding> {

    private KnobAdapter adapter;
    /**
     * Cleared from the Timer's background thread, hence volatile; it stays true for one second
     * after initViews.
     */
    private volatile boolean isInit = true;

    @Override
    public TitleBar initTitle() {
        binding.toolbar.setTitle(2131886555);
        binding.toolbar.setNavigationOnClickListener(v -> {
            popToBack();
        });
        binding.toolbar.inflateMenu(R.menu.menu_toolbar_dsp);
        binding.toolbar.setOnMenuItemClickListener(item -> {


            if (item.getItemId() == R.id.reset) {
                reset();
            }
           else  if(item.getItemId()==R.id.item_enable){
                // Checkable menu items do not flip themselves when tapped, so the state is
                // inverted here first, and that new value is what reaches the AGC config.
                item.setChecked(!item.isChecked());
               AudioEffectProcessor.getInstance().config.getAgc().setEnabled(item.isChecked());
               AudioEffectProcessor.getInstance().restartTimer();
            }
            return true;
        });
        return null;
    }

    @Override
    public void initViews() {
        List<Object[]> result = new ArrayList<>();
        AudioEffectProcessor.getInstance().config.getBt();


        adapter = new KnobAdapter(getActivity());
        binding.recyclerView.setAdapter(adapter);
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(), 2);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        // The list is empty, so the grid shows no knob rows.
        adapter.setValues(result);
        binding.toolbar.getMenu().findItem(R.id.item_enable).setChecked(AudioEffectProcessor.getInstance().config.getAgc().isEnabled());
        // no knob values to apply
        adapter.listener=(k,params,v)->{
        };
        // One-shot timer: after 1000 ms it clears isInit and cancels itself, so its thread does
        // not linger.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                isInit = false;
                timer.cancel();
            }
        }, 1000);
    }

    private void reset() {
        adapter.resetValues();
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public ListToolbarBinding viewBindingInflate(LayoutInflater inflater, ViewGroup group, boolean attachToParent) {
        return ListToolbarBinding.inflate(inflater, group, attachToParent);
    }
}
