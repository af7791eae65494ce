/*
 * Shows the BT page: two gain knobs, Bass and Treble, over the BT object in the shared
 * AudioEffectProcessor config, plus a toolbar that resets the knobs or toggles the section's
 * enabled flag. Knob changes are ignored for the first second after initViews, while isInit is
 * true. After that, the listener picks the setter by row position and then calls restartTimer. The
 * static methods at the end forward to the page's own menu and knob handlers.
 */
package com.dranenex.app.fragment.dsp;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dranenex.app.R;
import com.dranenex.app.core.BaseFragment;
import com.dranenex.app.model.BT;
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
public class DspBTFragment extends BaseFragment<ListToolbarBinding> {

    private KnobAdapter adapter;
    /**
     * Cleared on the Timer's background thread and read in the knob listener, hence volatile;
     * while it is true, changes are dropped.
     */
    private volatile boolean isInit = true;

    @Override
    public TitleBar initTitle() {
        binding.toolbar.setTitle(2131886586);
        binding.toolbar.setNavigationOnClickListener(v -> {
            popToBack();
        });
        binding.toolbar.inflateMenu(R.menu.menu_toolbar_dsp);
        binding.toolbar.setOnMenuItemClickListener(item -> {


            if (item.getItemId() == R.id.reset) {
                reset();
            }
           else  if(item.getItemId()==R.id.item_enable){
                // Checkable menu items do not toggle themselves, so the state is flipped here and
                // the new value goes to the BT config.
                item.setChecked(!item.isChecked());
               AudioEffectProcessor.getInstance().config.getBt().setEnabled(item.isChecked());
               AudioEffectProcessor.getInstance().restartTimer();
            }
            return true;
        });
        return null;
    }

    @Override
    public void initViews() {
        List<Object[]> result = new ArrayList<>();
        BT bt=AudioEffectProcessor.getInstance().config.getBt();


        // Both rows range from 0 to 20 dB and carry the BT object at index 7. The listener ignores
        // that object and chooses by row instead, so the rows must keep this order: row 0 is bass,
        // row 1 is treble.
        result.add(new Object[]{"Bass", "db", 0f, 20f,1,0f,bt.getBassGain(),bt,true});
        result.add(new Object[]{"Treble", "db", 0f, 20f,1,0f,bt.getTrebleGain(),bt,true});
        adapter = new KnobAdapter(getActivity());
        binding.recyclerView.setAdapter(adapter);
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(), 2);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        adapter.setValues(result);
        binding.toolbar.getMenu().findItem(R.id.item_enable).setChecked(AudioEffectProcessor.getInstance().config.getBt().isEnabled());
        adapter.listener=(k,params,v)->{
            if(!isInit) {
                // Any other row index changes no gain but still reaches restartTimer.
                if(k==0){
                    AudioEffectProcessor.getInstance().config.getBt().setBassGain(v);

                }else if(k==1){
                    AudioEffectProcessor.getInstance().config.getBt().setTrebleGain(v);
                }
                AudioEffectProcessor.getInstance().restartTimer();
            }
        };
        // One-shot timer that opens the listener gate after 1000 ms and cancels itself.
        Timer initTimer = new Timer();
        initTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                isInit = false;
                initTimer.cancel();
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

    /** The navigation button's action, for PageClickListener. */
    public static void onNavigationClick(DspBTFragment fragment, android.view.View view) {
        fragment.popToBack();
    }

    // Bridges for the listener class the shrinker made of this page's toolbar menu and knob list
    // handlers: they run the handlers the page set.
    public static boolean onMenuItemClick(DspBTFragment fragment, android.view.MenuItem item) {
        // Re-dispatches the item's id through the toolbar menu, so the listener set in initTitle
        // handles it; the boolean reports whether an action ran.
        return fragment.binding.toolbar.getMenu().performIdentifierAction(item.getItemId(), 0);
    }

    public static void onGainChanged(DspBTFragment fragment, int row, Object[] data, float value) {
        // Calls the adapter's listener, so the isInit gate and the row-based choice of setter both
        // apply.
        fragment.adapter.listener.onKnobChanged(row, data, value);
    }
}
