/*
 * Edits the delay reverb of the shared AudioEffectProcessor with three knobs for feedback, mix and
 * delay. Each change is matched by row position and written to both the stored DelayReverb config
 * and the processor's delayReverb stage, then restartTimer is called. A one-second Timer clears
 * isInit, and until it does knob callbacks are dropped. The toolbar menu sets the knobs back to
 * fixed values or toggles the enabled flag.
 */
package com.dranenex.app.fragment.dsp;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import app.audio.dsp.AudioEffectProcessor;
import com.dranenex.app.R;
import com.dranenex.app.core.BaseFragment;
import app.databinding.ListToolbarBinding;
import com.dranenex.app.model.DelayReverb;
import app.ui.list.KnobAdapter;
import app.ui.list.KnobValueListener;
import com.dranenex.app.utils.Convert;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@Page(anim = CoreAnim.slide)
public class DspDelayReverbFragment extends BaseFragment<ListToolbarBinding> {

    private KnobAdapter adapter;
    /**
     * Written by the Timer thread and read on the UI thread, hence volatile. While it is true,
     * knob changes are not applied.
     */
    private volatile boolean isInit=true;
    @Override
    public TitleBar initTitle() {
        binding.toolbar.setTitle(R.string.delay_reverb);
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClick);
        binding.toolbar.inflateMenu(R.menu.reset);
        binding.toolbar.setOnMenuItemClickListener(this::onMenuItemSelected);
        return null;
    }

    @Override
    public void initViews() {
        List<Object[]> listData=new ArrayList<>();
        DelayReverb delayReverb= AudioEffectProcessor.getInstance().config.getDelayReverb();
        // Row order fixes the positions the listener checks: 0 is feedback, 1 is mix and 2 is
        // delay. Each row's sixth entry matches the value reset() sets at that position.
        listData.add(new Object[] {"Feedback", "coef", 0f, 1f, 2, 0.4f, delayReverb.getFeedback(), delayReverb, true });
        listData.add(new Object[] {"Mix", "ratio", 0f, 1f, 2, 0.5f, delayReverb.getMix(), delayReverb, true });
        listData.add(new Object[] {"Delay", "ms", 0f, 120f, 0, 20f, delayReverb.getDelay(), delayReverb, false });
        adapter = new KnobAdapter(getActivity());
        binding.recyclerView.setAdapter(adapter);
        GridLayoutManager gridLayoutManager=new GridLayoutManager(getActivity(),2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // With three rows, indices 0 and 1 share the first line and index 2 spans both
                // columns.
                return (listData.size()-1)==i?2:1;
            }
        });
        binding.recyclerView.setLayoutManager(gridLayoutManager);
        adapter.setValues(listData);
        // The enable item's check mark is taken from the stored config.
        binding.toolbar.getMenu().findItem(R.id.enableEffects).setChecked(AudioEffectProcessor.getInstance().config.getDelayReverb().isEnabled());
        adapter.listener=new KnobValueListener() {
            @Override
            public void onKnobChanged(int position, Object[] item, float value) {
                if(!isInit) {
                    if(position==0){
                        AudioEffectProcessor.getInstance().config.getDelayReverb().setFeedback(value);
                        AudioEffectProcessor.getInstance().delayReverb.setFeedback(value);
                    }else if(position==1){
                        AudioEffectProcessor.getInstance().config.getDelayReverb().setMix(value);
                        AudioEffectProcessor.getInstance().delayReverb.setMix(value);
                    }else if(position==2){
                        // The config receives the value after Convert.to(value, 20), while the
                        // processor receives the raw float as milliseconds.
                        AudioEffectProcessor.getInstance().config.getDelayReverb().setDelay(Convert.to(value,20));
                        AudioEffectProcessor.getInstance().delayReverb.setDelayMs(value);
                    }
                    // Called after any accepted change, including a position other than 0 to 2,
                    // where nothing is written.
                    AudioEffectProcessor.getInstance().restartTimer();
                }
            }
        };

        //初始化期间忽略回调
        Timer timer=new Timer();
        // The task fires once, 1000 ms after initViews, and cancels its own Timer so that thread
        // ends.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                isInit=false;
                timer.cancel();
            }
        },1000);
    }

    @Override
    public ListToolbarBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        return ListToolbarBinding.inflate(inflater,container,attachToParent);
    }

    private void onNavigationClick(View buttonView) {
        popToBack();
    }

    private boolean onMenuItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.reset) {
            reset();
        }else if(menuItem.getItemId() == R.id.enableEffects){
            // Android does not toggle a checkable menu item on its own, so the handler flips the
            // check mark and stores the new state as the enabled flag. True is returned for every
            // item.
            menuItem.setChecked(!menuItem.isChecked());
            AudioEffectProcessor.getInstance().config.getDelayReverb().setEnabled(menuItem.isChecked());
            AudioEffectProcessor.getInstance().restartTimer();
        }
        return true;
    }

    private void reset() {
        // The positions and values match the rows built in initViews. This method changes only the
        // adapter and writes no config itself.
        adapter.setValue(0.4f,0);
        adapter.setValue(0.5f,1);
        adapter.setValue(20.0f,2);
    }



    /** The navigation button's action, for PageClickListener. */
    public static void onNavigationClick(DspDelayReverbFragment fragment, android.view.View view) {
        fragment.onNavigationClick(view);
    }

    // Bridges for the listener class the shrinker made of this page's toolbar menu and knob list
    // handlers: they run the handlers the page set.
    public static boolean onMenuItemClick(DspDelayReverbFragment fragment, android.view.MenuItem item) {
        return fragment.onMenuItemSelected(item);
    }

    public static void onSliderChanged(DspDelayReverbFragment fragment, int row, Object[] data, float value) {
        // This forwards to adapter.listener, so initViews must have run first, and the isInit
        // check still applies.
        fragment.adapter.listener.onKnobChanged(row, data, value);
    }
}
