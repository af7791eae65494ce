/*
 * Edits the DC filter of the shared AudioEffectProcessor with one knob for alpha and a checkbox
 * for the only-bass flag. A knob change goes both to the processor's dcFilter smoothing and to the
 * stored config, while the checkbox writes only the config. A one-second Timer clears isInit, and
 * until then knob callbacks are dropped; the checkbox listener has no such check. The toolbar menu
 * resets the values or toggles the enabled flag.
 */
package com.dranenex.app.fragment.dsp;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.GridLayoutManager;

import app.audio.dsp.AudioEffectProcessor;
import com.dranenex.app.R;
import com.dranenex.app.core.BaseFragment;
import app.databinding.FragmentDspDcRemoveBinding;
import com.dranenex.app.model.DCFilter;
import app.ui.list.KnobAdapter;
import app.ui.list.KnobValueListener;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@Page(anim = CoreAnim.slide)
public class DspDCRemoveFragment extends BaseFragment<FragmentDspDcRemoveBinding> {

    private KnobAdapter adapter;
    /**
     * Set to false from the Timer thread and read on the UI thread, hence volatile. While it is
     * true, knob changes are ignored.
     */
    private volatile boolean isInit=true;
    @Override
    public TitleBar initTitle() {
        binding.toolbar.setTitle(R.string.dcremove);
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClick);
        binding.toolbar.inflateMenu(R.menu.reset);
        binding.toolbar.setOnMenuItemClickListener(this::onMenuItemSelected);

        return null;
    }

    @Override
    public void initViews() {
        List<Object[]> listData=new ArrayList<>();
        DCFilter dcFilter= AudioEffectProcessor.getInstance().config.getDcFilter();
        // The sixth entry of the single row, 0.02f, is the same value reset() restores.
        listData.add(new Object[] {"alpha", "coef", 0f, 0.1f, 2, 0.02f, dcFilter.getAlpha(), dcFilter, true });
        adapter = new KnobAdapter(getActivity());
        binding.recyclerView.setAdapter(adapter);
        GridLayoutManager gridLayoutManager=new GridLayoutManager(getActivity(),2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // There is only one row, so index 0 always spans both columns.
                return (listData.size()-1)==i?2:1;
            }
        });
        binding.recyclerView.setLayoutManager(gridLayoutManager);
        adapter.setValues(listData);
        binding.toolbar.getMenu().findItem(R.id.enableEffects).setChecked(dcFilter.isEnabled());
        adapter.listener=new KnobValueListener() {
            @Override
            public void onKnobChanged(int position, Object[] item, float value) {
                if(!isInit) {
                    // The position is ignored because the list holds a single knob.
                    AudioEffectProcessor.getInstance().dcFilter.setSmoothing(value);
                    AudioEffectProcessor.getInstance().config.getDcFilter().setAlpha(value);
                    AudioEffectProcessor.getInstance().restartTimer();
                }
            }
        };
        // The saved state is set before the listener is attached, so restoring it neither writes
        // config nor calls restartTimer.
        binding.checkBox.setChecked(dcFilter.isOnlyBass());
        binding.checkBox.setOnCheckedChangeListener(DspDCRemoveFragment::onOnlyBassChanged);

        //初始化期间忽略回调
        Timer timer=new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                isInit=false;
                timer.cancel();
            }
        },1000);

    }

    /**
     * This is static and has no isInit check, so every user toggle is stored at once.
     */
    private static void onOnlyBassChanged(CompoundButton compoundButton, boolean isChecked) {
        AudioEffectProcessor.getInstance().config.getDcFilter().setOnlyBass(isChecked);
        AudioEffectProcessor.getInstance().restartTimer();
    }

    @Override
    public FragmentDspDcRemoveBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        return FragmentDspDcRemoveBinding.inflate(inflater,container,attachToParent);
    }

    private void onNavigationClick(View buttonView) {
        popToBack();
    }

    private boolean onMenuItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.reset) {
            reset();
        }else if(menuItem.getItemId() == R.id.enableEffects){
            // Android does not toggle a checkable menu item on its own, so the handler flips the
            // check mark before storing it as the enabled flag.
            menuItem.setChecked(!menuItem.isChecked());
            AudioEffectProcessor.getInstance().config.getDcFilter().setEnabled(menuItem.isChecked());
            AudioEffectProcessor.getInstance().restartTimer();
        }
        return true;
    }

    private void reset() {
        adapter.setAllValues(0.02f);
        // setChecked(true) only fires the listener when the box was unchecked, so the next line
        // writes the flag for the case where it was already checked.
        binding.checkBox.setChecked(true);
        AudioEffectProcessor.getInstance().config.getDcFilter().setOnlyBass(true);
        AudioEffectProcessor.getInstance().restartTimer();
    }



    /** The navigation button's action, for PageClickListener. */
    public static void onNavigationClick(DspDCRemoveFragment fragment, android.view.View view) {
        fragment.onNavigationClick(view);
    }

    // Bridges for the listener class the shrinker made of this page's toolbar menu and knob list
    // handlers: they run the handlers the page set.
    public static boolean onMenuItemClick(DspDCRemoveFragment fragment, android.view.MenuItem item) {
        return fragment.onMenuItemSelected(item);
    }

    public static void onParamChanged(DspDCRemoveFragment fragment, int row, Object[] data, float value) {
        // This needs initViews to have built the adapter, and it passes through the same isInit
        // check as a real knob turn.
        fragment.adapter.listener.onKnobChanged(row, data, value);
    }
}
