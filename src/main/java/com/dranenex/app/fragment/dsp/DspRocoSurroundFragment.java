/*
 * Edits six surround parameters held in the shared AudioEffectProcessor config: hi cut, lo cut and
 * alpha, each for the left and right channel, laid out in a two-column grid so each pair shares a
 * row. initViews builds the knob rows from the stored config and starts a one-second timer; until
 * it clears isInit, knob changes are ignored, and when it fires it may post a one-time guide to
 * the UI thread. Each accepted knob change stores the value in the config, updates the matching
 * filter or alpha field of the processor's rocoSurround, and calls applyConfig. The toolbar menu
 * resets the knobs, toggles the effect or loads one of four presets, all by setting knob values
 * through the adapter.
 */
package com.dranenex.app.fragment.dsp;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.audio.dsp.AudioEffectProcessor;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.android.material.appbar.MaterialToolbar;
import com.dranenex.app.R;
import com.dranenex.app.core.BaseFragment;
import com.dranenex.app.model.RocoSurround;
import com.dranenex.app.utils.AppUtil;
import com.dranenex.app.widget.guidview.GuideCaseBuilder;
import com.dranenex.app.widget.guidview.GuideCaseView;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.databinding.DspSurroundBinding;
import guide.GuideCaseHelper;
import app.ui.list.KnobAdapter;
import app.ui.list.KnobValueListener;

/**
 * Roco Surround效果的可视化编辑
 * alpha系数默认设置为1
 */
@Page(anim = CoreAnim.slide)
public class DspRocoSurroundFragment extends BaseFragment<DspSurroundBinding> {
    /**
     * Created in initViews; reset, presetHandle and the static bridges all need it set.
     */
    private KnobAdapter adapter;
    /**
     * Written on the Timer thread and read in knob callbacks on the UI thread, hence volatile.
     */
    private volatile boolean isInit = true;

    @Override
    public TitleBar initTitle() {
        binding.toolbar.setTitle(R.string.fx_roco_surround);
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClick);
        binding.toolbar.inflateMenu(R.menu.roco_surround_menu);
        // Menu-only listener instance; initViews gives the adapter its own.
        binding.toolbar.setOnMenuItemClickListener(this.new RocoSurroundMenuListener());

        return null;
    }

    @Override
    public void initViews() {
        // Rows go left then right for each parameter: 0 and 1 hi cut, 2 and 3 lo cut, 4 and 5
        // alpha. reset, presetHandle and onSliderChange all rely on these positions.
        List<Object[]> list = new ArrayList<>();
        RocoSurround rocoSurround = AudioEffectProcessor.getInstance().config.getRocoSurround();
        // {title, unit, minimum, maximum, decimal_place, default_value, current_value, RocoSurround, isUp}
        list.add(new Object[]{"Hi cut", "hz", 20f, 22000f, 0, 150f, rocoSurround.getLeftHiCut(), rocoSurround, true});
        list.add(new Object[]{"Hi cut", "hz", 20f, 22000f, 0, 650f, rocoSurround.getRightHiCut(), rocoSurround, true});
        list.add(new Object[]{"Lo cut", "hz", 20f, 22000f, 0, 20f, rocoSurround.getLeftLoCut(), rocoSurround, true});
        list.add(new Object[]{"Lo cut", "hz", 20f, 22000f, 0, 150f, rocoSurround.getRightLoCut(), rocoSurround, true});
        // Alpha runs from 0.5 to 2 with two decimals and defaults to 1.
        list.add(new Object[]{"Alpha", "coef", 0.50f, 2f, 2, 1f, rocoSurround.getLeftAlpha(), rocoSurround, true});
        list.add(new Object[]{"Alpha", "coef", 0.50f, 2f, 2, 1f, rocoSurround.getRightAlpha(), rocoSurround, true});

        adapter = new KnobAdapter(getActivity());
        binding.recyclerView.setAdapter(adapter);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        // No span lookup here: with six rows and two columns, each left/right pair fills one grid
        // row.
        binding.recyclerView.setLayoutManager(layoutManager);

        adapter.setValues(list);
        // Needs the menu inflated in initTitle; otherwise findItem returns null.
        binding.toolbar.getMenu().findItem(R.id.actionFxEnable).setChecked(rocoSurround.isEnabled());
        adapter.listener = this.new RocoSurroundMenuListener();
        // 延时1s清除加载状态
        Timer initTimer = new Timer();
        // One-shot task run on the timer's thread after 1000 ms.
        initTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                isInit = false;
                // The guide touches views, so it is posted to the UI thread, and only when
                // AppUtil.isFirstShowGuide returns true for this key.
                if (AppUtil.isFirstShowGuide("RocoSurround"))
                    ThreadUtils.runOnUiThread(DspRocoSurroundFragment.this::showTextGuideView);
                // Ends the timer thread after its single run.
                initTimer.cancel();
            }
        }, 1000);
    }

    @Override
    public DspSurroundBinding viewBindingInflate(LayoutInflater inflater, ViewGroup group, boolean attachToRoot) {
        // Inflated unattached, then added to group by hand when attachToRoot is set.
        View view = inflater.inflate(R.layout.fragment_dsp_roco_surround, group, false);
        if (attachToRoot) {
            group.addView(view);
        }
        // 查找必需的子视图，缺失时抛出异常
        int id = R.id.recycler_view;
        // id tracks which lookup is in progress, so the exception names the first view not found:
        // if the recycler view is present but the toolbar is not, id is R.id.toolbar when the
        // message is built.
        RecyclerView recyclerView = (RecyclerView) com.bumptech.glide.e_2.findChildViewById(R.id.recycler_view, view);
        if (recyclerView != null) {
            id = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) com.bumptech.glide.e_2.findChildViewById(R.id.toolbar, view);
            if (toolbar != null) {
                // The layout's root has to be a LinearLayout for this cast.
                return new DspSurroundBinding((LinearLayout) view, recyclerView, toolbar);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        // Thrown as a NullPointerException carrying the missing view's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    private void reset() {
        // The same six values as the defaults in initViews and preset 0; nothing is written to the
        // config here.
        adapter.setValue(150f, 0);
        adapter.setValue(650f, 1);
        adapter.setValue(20f, 2);
        adapter.setValue(150f, 3);
        adapter.setValue(1f, 4);
        adapter.setValue(1f, 5);
    }

    private void presetHandle(int index) {
        // Loads one of four presets into the knobs by row. Index 0 equals the defaults, 1 to 3
        // change only the hi cut and lo cut rows, and every preset puts both alphas at 1. Any
        // other index leaves the knobs unchanged.
        if (index == 0) {
            adapter.setValue(150f, 0);
            adapter.setValue(650f, 1);
            adapter.setValue(20f, 2);
            adapter.setValue(150f, 3);
            adapter.setValue(1f, 4);
            adapter.setValue(1f, 5);
        } else if (index == 1) {
            // Preset 1 changes only the two hi cut rows; lo cut stays at 20 and 150.
            adapter.setValue(7200f, 0);
            adapter.setValue(1500f, 1);
            adapter.setValue(20f, 2);
            adapter.setValue(150f, 3);
            adapter.setValue(1f, 4);
            adapter.setValue(1f, 5);
        } else if (index == 2) {
            adapter.setValue(150f, 0);
            adapter.setValue(16000f, 1);
            adapter.setValue(20f, 2);
            adapter.setValue(8500f, 3);
            adapter.setValue(1f, 4);
            adapter.setValue(1f, 5);
        } else if (index == 3) {
            adapter.setValue(1500f, 0);
            adapter.setValue(8500f, 1);
            adapter.setValue(300f, 2);
            adapter.setValue(2800f, 3);
            adapter.setValue(1f, 4);
            adapter.setValue(1f, 5);
        }
        
    }

    private void onNavigationClick(View view) {
        popToBack();
    }

    private boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.actionReset) {
            reset();
        } else if (item.getItemId() == R.id.actionFxEnable) {
            // Flip first, then store the new checked state, so each tap toggles the effect.
            item.setChecked(!item.isChecked());
            AudioEffectProcessor.getInstance().config.getRocoSurround().setEnabled(item.isChecked());
            AudioEffectProcessor.getInstance().applyConfig();
        } else if (item.getItemId() == R.id.actionLarge) {
            // Menu ids map to presets in order: actionLarge 0, actionRegular 1, actionTurner 2,
            // actionCufflinks 3.
            presetHandle(0);
        } else if (item.getItemId() == R.id.actionRegular) {
            presetHandle(1);
        } else if (item.getItemId() == R.id.actionTurner) {
            presetHandle(2);
        } else if (item.getItemId() == R.id.actionCufflinks) {
            presetHandle(3);
        }
        // True for every item, matched or not.
        return true;
    }

    // region Private

    private void onSliderChange(int position, Object[] data, float value) {
        // Ignored during the first second after initViews.
        if (isInit) return;

        // Each row updates its config field and then the live processor part: rows 0 to 3
        // reconfigure one filter with the new frequency, and rows 4 and 5 set an alpha field
        // directly.
        if (position == 0) {
            AudioEffectProcessor.getInstance().config.getRocoSurround().setLeftHiCut(value);
            // Hi cut rows pass 0 as the last configure argument and lo cut rows pass 1; the other
            // constants are the same for all four. The filter fields keep their names whatever the
            // value: preset 1 sends 7200 to lowPass150.
            AudioEffectProcessor.getInstance().rocoSurround.lowPass150.configure(value, 44100, 0.707f, 0f, 0);
        } else if (position == 1) {
            AudioEffectProcessor.getInstance().config.getRocoSurround().setRightHiCut(value);
            AudioEffectProcessor.getInstance().rocoSurround.lowPass650.configure(value, 44100, 0.707f, 0f, 0);
        } else if (position == 2) {
            AudioEffectProcessor.getInstance().config.getRocoSurround().setLeftLoCut(value);
            AudioEffectProcessor.getInstance().rocoSurround.highPass20.configure(value, 44100, 0.707f, 0f, 1);
        } else if (position == 3) {
            AudioEffectProcessor.getInstance().config.getRocoSurround().setRightLoCut(value);
            AudioEffectProcessor.getInstance().rocoSurround.highPass150.configure(value, 44100, 0.707f, 0f, 1);
        } else if (position == 4) {
            AudioEffectProcessor.getInstance().config.getRocoSurround().setLeftAlpha(value);
            AudioEffectProcessor.getInstance().rocoSurround.leftAlpha = value;
        } else if (position == 5) {
            AudioEffectProcessor.getInstance().config.getRocoSurround().setRightAlpha(value);
            AudioEffectProcessor.getInstance().rocoSurround.rightAlpha = value;
        }
        // Called once per accepted change, after the per-row update.
        AudioEffectProcessor.getInstance().applyConfig();
    }

    private void showTextGuideView() {
        // 在第1和第3个滑块上显示提示
        if (binding == null || getActivity() == null) return;
        // Targets rows 0 and 2, the left hi cut and left lo cut knobs.
        RecyclerView.ViewHolder viewHolder1 = binding.recyclerView.findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder viewHolder2 = binding.recyclerView.findViewHolderForAdapterPosition(2);
        // If either row is not laid out yet, no guide is shown at all.
        if (viewHolder1 == null || viewHolder2 == null) return;
        // The builders are made on the UI thread. Showing them is posted to the UI thread.
        GuideCaseBuilder builder1 = new GuideCaseBuilder(getActivity());
        builder1.text = "This is Hi-cut on the left channel";
        builder1.textStyle = 2;
        builder1.targetView = viewHolder1.itemView;
        GuideCaseView guide1 = builder1.build();
        GuideCaseBuilder builder2 = new GuideCaseBuilder(getActivity());
        builder2.text = "This is Lo-cut on the left channel";
        builder2.textStyle = 2;
        builder2.targetView = viewHolder2.itemView;
        GuideCaseView guide2 = builder2.build();
        GuideCaseBuilder builder3 = new GuideCaseBuilder(getActivity());
        builder3.text = "Effective when Hi-cut is greater than Lo-cut";
        builder3.textStyle = 1;
        // The third guide has no target view; it only shows text.
        builder3.gravity = 0;
        GuideCaseView guide3 = builder3.build();
        // 在UI线程上依次显示引导
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GuideCaseHelper helper = new GuideCaseHelper(8);
                helper.add(guide1);
                helper.add(guide2);
                helper.add(guide3);
                helper.show();
            }
        });
    }

    // endregion

    private class RocoSurroundMenuListener implements Toolbar.OnMenuItemClickListener, KnobValueListener {
        /**
         * One class handles both knob changes and toolbar menu items, forwarding each to the
         * fragment's private handler.
         */
        @Override
        public void onKnobChanged(int position, Object[] data, float value) {
            DspRocoSurroundFragment.this.onSliderChange(position, data, value);
        }

        public boolean onMenuItemClick(MenuItem item) {
            return DspRocoSurroundFragment.this.onMenuItemClick(item);
        }
    }

    /** The navigation button's action, for PageClickListener. */
    public static void handleNavigationClick(DspRocoSurroundFragment fragment, android.view.View view) {
        fragment.onNavigationClick(view);
    }

    // Bridges for the top-level twin of this page's inner listener class: they run the handlers
    // the page set.
    public static boolean handleMenuItem(DspRocoSurroundFragment fragment, android.view.MenuItem item) {
        // Performs the item with the same id in this page's toolbar menu, reaching the listener
        // set in initTitle.
        return fragment.binding.toolbar.getMenu().performIdentifierAction(item.getItemId(), 0);
    }

    public static void handleSliderChange(DspRocoSurroundFragment fragment, int row, Object[] data, float value) {
        // Requires initViews to have run, since adapter and its listener are set there.
        fragment.adapter.listener.onKnobChanged(row, data, value);
    }
}
