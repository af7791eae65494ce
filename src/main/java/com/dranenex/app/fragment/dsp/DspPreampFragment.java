/*
 * Shows one knob for the preamp gain in the shared AudioEffectProcessor config and writes edits
 * back to it. initTitle wires the toolbar menu, and initViews builds the row, the adapter and the
 * knob listener, then starts a one-second timer that clears isInit; knob changes arriving before
 * then are ignored. Later changes set the config gain and call applyConfig, and the enable menu
 * item toggles the config's enabled flag the same way. Static bridges let outside code reach the
 * same handlers through the toolbar menu and the adapter's listener.
 */
package com.dranenex.app.fragment.dsp;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;

import app.audio.dsp.AudioEffectProcessor;
import com.dranenex.app.R;
import com.dranenex.app.core.BaseFragment;
import com.dranenex.app.model.Preamp;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.databinding.ListToolbarBinding;
import app.ui.list.KnobAdapter;
import app.ui.list.KnobValueListener;

@Page(anim = CoreAnim.slide)
public class DspPreampFragment extends BaseFragment<ListToolbarBinding> {
    /**
     * Created in initViews; reset and handleSliderChange need it set.
     */
    private KnobAdapter adapter;
    /**
     * Cleared from the Timer thread and read in UI callbacks, hence volatile; while true, knob
     * changes are dropped.
     */
    private volatile boolean isInit = true;

    @Override
    public TitleBar initTitle() {
        binding.toolbar.setTitle(R.string.equ_preamp);
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClick);
        binding.toolbar.inflateMenu(R.menu.knob_menu);
        // Menu-only instance; initViews hands the adapter another instance of this class.
        binding.toolbar.setOnMenuItemClickListener(this.new PreampMenuListener());

        // No TitleBar is built; the binding's toolbar is configured directly above.
        return null;
    }

    @Override
    public void initViews() {
        List<Object[]> list = new ArrayList<>();
        List<Object[]> listData = list;
        // The knob ranges from -24 to 6 with one decimal place and defaults to -6, the same value
        // reset uses.
        Preamp preamp = AudioEffectProcessor.getInstance().config.getPreamp();
        // {title, unit, minimum, maximum, decimal_place, default_value, current_value, Preamp, isUp}
        list.add(new Object[]{"Precut", "db", -24, 6, 1, -6f, preamp.getGain(), preamp, true});

        adapter = new KnobAdapter(getActivity());
        binding.recyclerView.setAdapter(adapter);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // The last row spans both columns; with this single row, size is 0, so row 0 gets
                // span 2.
                int size = listData.size() - 1;
                return size == i ? 2 : 1;
            }
        });
        binding.recyclerView.setLayoutManager(layoutManager);

        adapter.setValues(list);
        // Needs the menu inflated in initTitle; findItem returns null otherwise.
        binding.toolbar.getMenu().findItem(R.id.actionFxEnable).setChecked(preamp.isEnabled());
        adapter.listener = this.new PreampMenuListener();
        // 延时1s清除加载状态
        Timer initTimer = new Timer();
        // One-shot task on the timer's thread; cancelling stops that thread once the flag is
        // cleared.
        initTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                isInit = false;
                initTimer.cancel();
            }
        }, 1000);
    }

    @Override
    public ListToolbarBinding viewBindingInflate(LayoutInflater inflater, ViewGroup group, boolean attachToRoot) {
        return ListToolbarBinding.inflate(inflater, group, attachToRoot);
    }

    private void reset() {
        // Sets row 0 back to -6, the default given in its row; this method writes no config
        // itself.
        adapter.setValue(-6, 0);
    }

    private void onNavigationClick(View view) {
        popToBack();
    }

    private boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.actionReset) {
            reset();
        } else if (item.getItemId() == R.id.actionFxEnable) {
            // Flip first, then store the new checked state, so each tap toggles the preamp.
            item.setChecked(!item.isChecked());
            AudioEffectProcessor.getInstance().config.getPreamp().setEnabled(item.isChecked());
            AudioEffectProcessor.getInstance().applyConfig();
        }
        // True for every item, matched or not.
        return true;
    }

    // region Private

    private void onSliderChange(int position, Object[] data, float value) {
        // Ignored during the first second after initViews.
        if (isInit) return;

        // Position is not checked: with one row, every value is the gain. Unlike the pan page,
        // only the config is set before applyConfig.
        AudioEffectProcessor.getInstance().config.getPreamp().setGain(value);
        AudioEffectProcessor.getInstance().applyConfig();
    }

    // endregion

    private class PreampMenuListener implements Toolbar.OnMenuItemClickListener, KnobValueListener {
        /**
         * Forwards knob changes; the same class also handles toolbar menu items for this page.
         */
        @Override
        public void onKnobChanged(int position, Object[] data, float value) {
            DspPreampFragment.this.onSliderChange(position, data, value);
        }

        public boolean onMenuItemClick(MenuItem item) {
            return DspPreampFragment.this.onMenuItemClick(item);
        }
    }

    /** The navigation button's action, for PageClickListener. */
    public static void handleNavigationClick(DspPreampFragment fragment, android.view.View view) {
        fragment.onNavigationClick(view);
    }

    // Bridges for the top-level twin of this page's inner listener class: they run the handlers
    // the page set.
    public static boolean handleMenuItem(DspPreampFragment fragment, android.view.MenuItem item) {
        // Performs the item with the same id in this page's toolbar menu, so the listener set in
        // initTitle handles it.
        return fragment.binding.toolbar.getMenu().performIdentifierAction(item.getItemId(), 0);
    }

    public static void handleSliderChange(DspPreampFragment fragment, int row, Object[] data, float value) {
        // Calls through adapter.listener, which exists only once initViews has run.
        fragment.adapter.listener.onKnobChanged(row, data, value);
    }
}
