/*
 * Shows one knob for the pan balance held in the shared AudioEffectProcessor config and writes
 * edits back to it. initTitle wires the toolbar, and initViews builds the knob row, the adapter
 * and its listener, then starts a one-second timer. Until that timer clears isInit, knob callbacks
 * are dropped, so changes fired while the page is still loading never reach the processor. After
 * that, a knob change updates both the config value and the live pan balance and then calls
 * applyConfig. The inner listener class serves both the toolbar menu and the knob adapter, and the
 * static bridges route outside callers to the same handlers.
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
import com.dranenex.app.model.Pan;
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

/**
 * 声像（Pan）效果的可视化编辑
 */
@Page(anim = CoreAnim.slide)
public class DspPanFragment extends BaseFragment<ListToolbarBinding> {
    /**
     * Created in initViews; reset and handleSliderChange both need it set.
     */
    private KnobAdapter adapter;
    /**
     * Written by the Timer's own thread and read in UI callbacks, hence volatile; while true, knob
     * changes are ignored.
     */
    private volatile boolean isInit = true;

    @Override
    public TitleBar initTitle() {
        binding.toolbar.setTitle(R.string.fx_pan);
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClick);
        binding.toolbar.inflateMenu(R.menu.knob_menu);
        // This instance only handles menu items; initViews gives the adapter a second instance of
        // the same class.
        binding.toolbar.setOnMenuItemClickListener(this.new PanFragmentListener());

        // No TitleBar is built; the toolbar from the binding is set up directly above.
        return null;
    }

    @Override
    public void initViews() {
        List<Object[]> list = new ArrayList<>();
        // Same list object as list; the span lookup below reads its size each time it is asked.
        List<Object[]> listData = list;
        Pan pan = AudioEffectProcessor.getInstance().config.getPan();
        // {title, unit, minimum, maximum, decimal_place, default_value, current_value, Pan, isUp}
        list.add(new Object[]{"balance", "db", -1f, 1f, 2, 0f, pan.getValue(), pan, true});

        adapter = new KnobAdapter(getActivity());
        binding.recyclerView.setAdapter(adapter);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // The last row spans both of the two columns and the others take one. With one
                // row, size is 0, so row 0 gets span 2 and the balance knob fills the width.
                int size = listData.size() - 1;
                return size == i ? 2 : 1;
            }
        });
        binding.recyclerView.setLayoutManager(layoutManager);

        adapter.setValues(list);
        // Mirrors the stored enabled flag; findItem needs the menu that initTitle inflated, or it
        // returns null.
        binding.toolbar.getMenu().findItem(R.id.actionFxEnable).setChecked(pan.isEnabled());
        adapter.listener = this.new PanFragmentListener();
        // 延时1s清除加载状态
        final Timer timer = new Timer();
        // Runs once after 1000 ms on the timer's thread; the cancel inside ends that thread once
        // isInit is cleared.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                isInit = false;
                timer.cancel();
            }
        }, 1000);
    }

    @Override
    public ListToolbarBinding viewBindingInflate(LayoutInflater inflater, ViewGroup group, boolean attachToRoot) {
        return ListToolbarBinding.inflate(inflater, group, attachToRoot);
    }

    private void reset() {
        // Touches no config itself; anything reaching the processor has to come back through the
        // adapter's listener.
        adapter.resetValues();
    }

    /**
     * 标题栏导航按钮的点击事件回调
     */
    private void onNavigationClick(View view) {
        popToBack();
    }

    /**
     * 标题栏菜单item的点击事件回调
     */
    private boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.actionReset) {
            reset();
        } else if (item.getItemId() == R.id.actionFxEnable) {
            // The checked state is flipped first and the new state is what gets stored, so each
            // click toggles the effect.
            item.setChecked(!item.isChecked());
            AudioEffectProcessor.getInstance().config.getPan().setEnabled(item.isChecked());
            AudioEffectProcessor.getInstance().applyConfig();
        }
        // True is returned for every item, including ids not matched above.
        return true;
    }

    /**
     * 点击滑块控制改变后回调
     */
    private void onSliderChange(int position, Object[] data, float value) {
        // Drops changes during the first second after initViews.
        if (isInit) return;

        // Row 0 is the only row; the value goes both into the config and into the processor's live
        // pan.balance field.
        if (position == 0) {
            AudioEffectProcessor.getInstance().config.getPan().setValue(value);
            AudioEffectProcessor.getInstance().pan.balance = value;
        }
        // applyConfig runs for any position, even one with no matching row.
        AudioEffectProcessor.getInstance().applyConfig();
    }

    /**
     * One class serves as both toolbar menu listener and knob listener, forwarding each callback
     * to the fragment's private handler.
     */
    private class PanFragmentListener implements Toolbar.OnMenuItemClickListener, KnobValueListener {
        @Override
        public void onKnobChanged(int position, Object[] data, float value) {
            DspPanFragment.this.onSliderChange(position, data, value);
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            return DspPanFragment.this.onMenuItemClick(item);
        }
    }

    /** The navigation button's action, for PageClickListener. */
    public static void handleNavigationClick(DspPanFragment fragment, android.view.View view) {
        fragment.onNavigationClick(view);
    }

    // Bridges for the top-level twin of this page's inner listener class: they run the handlers
    // the page set.
    public static boolean handleMenuItem(DspPanFragment fragment, android.view.MenuItem item) {
        // Only the item's id is used: it performs the matching item of this page's toolbar menu,
        // which reaches the listener set in initTitle.
        return fragment.binding.toolbar.getMenu().performIdentifierAction(item.getItemId(), 0);
    }

    public static void handleSliderChange(DspPanFragment fragment, int row, Object[] data, float value) {
        // Goes through adapter.listener, which initViews sets; before initViews neither adapter
        // nor listener exists.
        fragment.adapter.listener.onKnobChanged(row, data, value);
    }
}
