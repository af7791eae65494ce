/*
 * Shows five reverb knobs in a two-column grid and writes each change both to the stored
 * StereoReverb config and to the processor's stereoReverb. initViews builds the rows from the
 * config, sets the menu_enabled check and connects knob changes to handleParamChange by row index.
 * A one-shot Timer clears isInit after one second, and changes reported before then are dropped.
 * Reset moves each knob back to the default given in its row.
 */
package com.dranenex.app.fragment.dsp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dranenex.app.R;
import com.dranenex.app.core.BaseFragment;
import com.dranenex.app.model.StereoReverb;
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
public class DspStereoReverbFragment extends BaseFragment<ListToolbarBinding> {
    /**
     * Kept after initViews so reset() can move the knobs.
     */
    private KnobAdapter adapter;
    /**
     * Written on the Timer's own thread and read in handleParamChange, hence volatile; while it is
     * true, knob changes are ignored.
     */
    private volatile boolean isInit = true;

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public TitleBar initTitle() {
        binding.toolbar.setTitle(R.string.dsp_stereo_reverb_header);
        binding.toolbar.setNavigationOnClickListener(this::handleNavigationClick);
        binding.toolbar.inflateMenu(R.menu.section_detail);
        binding.toolbar.setOnMenuItemClickListener(this::handleMenuItem);
        return null;
    }

    @Override
    public void initViews() {
        List<Object[]> reverbList = new ArrayList<>();
        List<Object[]> listData = reverbList;
        StereoReverb reverb = AudioEffectProcessor.getInstance().config.getStereoReverb();
        // Rows 0 to 4 must stay in the order that handleParamChange and reset() use. Each row's
        // sixth element is the value reset() restores, for example 0.1f for Room Size, and the
        // seventh is the stored value.
        reverbList.add(new Object[]{"Damp", "coef", 0f, 1f, 2, 0.5f, reverb.getDamp(), reverb, true});
        reverbList.add(new Object[]{"Room Size", "coef", 0f, 1f, 2, 0.1f, reverb.getRoomSize(), reverb, true});
        reverbList.add(new Object[]{"Wet", "ratio", 0f, 1f, 2, 0.4f, reverb.getWet(), reverb, true});
        reverbList.add(new Object[]{"Dry", "ratio", 0f, 1f, 2, 0.5f, reverb.getDry(), reverb, true});
        reverbList.add(new Object[]{"Width", "coef", 0, 2f, 2, 1f, reverb.getWidth(), reverb, true});

        adapter = new KnobAdapter(getActivity());
        binding.recyclerView.setAdapter(adapter);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        // Only the last position spans both columns. With five rows, Damp and Room Size share the
        // first line, Wet and Dry the second, and Width at position 4 fills the third.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if ((listData.size() - 1) == position) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        binding.recyclerView.setLayoutManager(layoutManager);

        adapter.setValues(reverbList);
        // The menu check starts from the stored enabled state of StereoReverb.
        binding.toolbar.getMenu().findItem(R.id.menu_enabled).setChecked(AudioEffectProcessor.getInstance().config.getStereoReverb().isEnabled());

        adapter.listener = this::handleParamChange;

        // Fires once on the Timer's thread after 1000 ms, clears isInit and cancels the Timer so
        // its thread ends.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                isInit = false;
                timer.cancel();
            }
        }, 1000);
    }

    @Override
    public ListToolbarBinding viewBindingInflate(LayoutInflater inflater, @Nullable ViewGroup container, boolean createParent) {
        return ListToolbarBinding.inflate(inflater, container, createParent);
    }

    private void handleNavigationClick(View view) {
        popToBack();
    }

    private boolean handleMenuItem(android.view.MenuItem item) {
        if (item.getItemId() == R.id.menu_reset) {
            reset();
        } else if (item.getItemId() == R.id.menu_enabled) {
            // The check is flipped by hand and then stored as the StereoReverb enabled state.
            item.setChecked(!item.isChecked());

            AudioEffectProcessor.getInstance().config.getStereoReverb().setEnabled(item.isChecked());
            AudioEffectProcessor.getInstance().restartTimer();
        }
        return true;
    }

    /**
     * Maps a row index to a config setter and the matching processor setter. Damp goes to
     * setDampScale on the processor. Example: row 2 with 0.4 calls setWet(0.4) on both. A position
     * outside 0 to 4 changes nothing but still restarts the timer.
     */
    private void handleParamChange(int groupPosition, Object[] subItem, float item1) {
        if (isInit) return;
        if (groupPosition == 0) {
            AudioEffectProcessor.getInstance().config.getStereoReverb().setDamp(item1);
            AudioEffectProcessor.getInstance().stereoReverb.setDampScale(item1);
        } else if (groupPosition == 1) {
            AudioEffectProcessor.getInstance().config.getStereoReverb().setRoomSize(item1);
            AudioEffectProcessor.getInstance().stereoReverb.setRoomSize(item1);
        } else if (groupPosition == 2) {
            AudioEffectProcessor.getInstance().config.getStereoReverb().setWet(item1);
            AudioEffectProcessor.getInstance().stereoReverb.setWet(item1);
        } else if (groupPosition == 3) {
            AudioEffectProcessor.getInstance().config.getStereoReverb().setDry(item1);
            AudioEffectProcessor.getInstance().stereoReverb.setDry(item1);
        } else if (groupPosition == 4) {
            AudioEffectProcessor.getInstance().config.getStereoReverb().setWidth(item1);
            AudioEffectProcessor.getInstance().stereoReverb.setWidth(item1);
        }
        AudioEffectProcessor.getInstance().restartTimer();
    }

    private void reset() {
        // Each value matches the sixth element of the row at that index in initViews.
        adapter.setValue(0.5f, 0);
        adapter.setValue(0.1f, 1);
        adapter.setValue(0.4f, 2);
        adapter.setValue(0.5f, 3);
        adapter.setValue(1f, 4);
    }

    /** The navigation button's action, for PageClickListener. */
    public static void onNavigationClick(DspStereoReverbFragment fragment, android.view.View view) {
        fragment.handleNavigationClick(view);
    }

    // Bridges for the listener class the shrinker made of this page's handlers.
    public static boolean onMenuItemSelected(DspStereoReverbFragment fragment, android.view.MenuItem arg) {
        return fragment.handleMenuItem(arg);
    }

    public static void onParamChanged(DspStereoReverbFragment fragment, int row, Object[] data, float value) {
        fragment.handleParamChange(row, data, value);
    }
}
