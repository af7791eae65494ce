/*
 * Shows a single knob for stereo width and writes each change both to the stored StereoWidth
 * config and to the processor's stereoWidth.balance. initViews builds the one row from the config,
 * sets the menu_enabled check and connects knob changes to handleWidthChange. A one-shot Timer
 * clears isInit after one second, and knob changes reported before then are dropped. Reset moves
 * the knob back to 1 through the adapter.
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
import com.dranenex.app.model.StereoWidth;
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
public class DspStereoFieldFragment extends BaseFragment<ListToolbarBinding> {
    /**
     * Kept after initViews so reset() can move the knob.
     */
    private KnobAdapter adapter;
    /**
     * Written on the Timer's own thread and read in handleWidthChange, hence volatile; while it is
     * true, knob changes are ignored.
     */
    private volatile boolean isInit = true;

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public TitleBar initTitle() {
        binding.toolbar.setTitle(R.string.dsp_stereo_width_header);
        binding.toolbar.setNavigationOnClickListener(this::handleNavigationClick);
        binding.toolbar.inflateMenu(R.menu.section_detail);
        binding.toolbar.setOnMenuItemClickListener(this::handleMenuItem);
        return null;
    }

    @Override
    public void initViews() {
        List<Object[]> widthFieldList = new ArrayList<>();
        List<Object[]> listData = widthFieldList;
        StereoWidth widthField = AudioEffectProcessor.getInstance().config.getStereoWidth();
        // The only row. Its sixth element, 1f, is the value reset() restores, and the seventh is
        // the width stored in the config.
        widthFieldList.add(new Object[]{"Wide", "coef", 0f, 3f, 1, 1f, widthField.getWidth(), widthField, true});

        adapter = new KnobAdapter(getActivity());
        binding.recyclerView.setAdapter(adapter);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        // The last row spans both of the two columns. With one row, position 0 is the last, so the
        // knob fills the full width.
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

        adapter.setValues(widthFieldList);
        // The menu check starts from the stored enabled state of StereoWidth.
        binding.toolbar.getMenu().findItem(R.id.menu_enabled).setChecked(AudioEffectProcessor.getInstance().config.getStereoWidth().isEnabled());

        adapter.listener = this::handleWidthChange;

        // Fires once on the Timer's thread after 1000 ms, clears isInit and cancels the Timer so
        // its thread ends.
        Timer initTimer = new Timer();
        initTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                isInit = false;
                initTimer.cancel();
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
            // The check is flipped by hand and then stored as the StereoWidth enabled state.
            item.setChecked(!item.isChecked());

            AudioEffectProcessor.getInstance().config.getStereoWidth().setEnabled(item.isChecked());
            AudioEffectProcessor.getInstance().restartTimer();
        }
        return true;
    }

    /**
     * The value is written the same way whatever row or data is passed. Example: 2.0 from the knob
     * sets the config width to 2.0 and the processor's balance to 2.0, then the timer restarts.
     */
    private void handleWidthChange(int groupPosition, Object[] subItem, float item1) {
        if (isInit) return;
        AudioEffectProcessor.getInstance().config.getStereoWidth().setWidth(item1);
        AudioEffectProcessor.getInstance().stereoWidth.balance = item1;
        AudioEffectProcessor.getInstance().restartTimer();
    }

    private void reset() {
        // Moves row 0 back to 1f, the value given in its row definition.
        adapter.setValue(1f, 0);
    }

    /** The navigation button's action, for PageClickListener. */
    public static void onNavigationClick(DspStereoFieldFragment fragment, android.view.View view) {
        fragment.handleNavigationClick(view);
    }

    // Bridges for the listener class the shrinker made of this page's handlers.
    public static boolean onMenuItemSelected(DspStereoFieldFragment fragment, android.view.MenuItem arg) {
        return fragment.handleMenuItem(arg);
    }

    public static void onWidthChanged(DspStereoFieldFragment fragment, int row, Object[] data, float value) {
        fragment.handleWidthChange(row, data, value);
    }
}
