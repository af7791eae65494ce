/*
 * Shows the graphic equalizer page. It builds the view binding by hand, then fills a horizontal
 * band list, a response chart, a preamp slider and a mode spinner from the graphic EQ settings
 * held by the AudioEffectProcessor singleton. Each control writes its change back into that shared
 * config (or its graphicEq controller), calls restartTimer and redraws the chart through
 * ChartUtil; the band adapter's change listener also triggers the redraw. initTitle and initViews
 * both use binding, so they can run only after viewBindingInflate has returned. A configuration
 * change closes the page and opens a fresh copy.
 */
package com.dranenex.app.fragment.dsp;

import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.NumberUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.appbar.MaterialToolbar;
import com.dranenex.app.R;
import com.dranenex.app.components.VerticalSeekBar;
import com.dranenex.app.core.BaseFragment;
import com.dranenex.app.model.Band;
import com.dranenex.app.model.GraphicEQ;
import com.dranenex.app.utils.ChartUtil;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;

import app.ui.list.BandAdapter;
import app.ui.list.ChangeListener;
import app.audio.dsp.AudioEffectProcessor;
import app.databinding.DspGraphicEqBinding;

import java.util.ArrayList;
import java.util.List;

@Page(anim = CoreAnim.slide)
public class DspGraphicEqFragment extends BaseFragment<DspGraphicEqBinding> {
    /**
     * Holds the adapter created in initViews, so reset and the spinner listener act on the same
     * band list that is on screen.
     */
    private BandAdapter dspGraphicEqAdapter;

    /**
     * Returns empty creation extras, so this fragment hands no entries to view-model factories.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public DspGraphicEqBinding viewBindingInflate(LayoutInflater layoutInflater, ViewGroup container, boolean saveData) {
        View view = layoutInflater.inflate(R.layout.fragment_dsp_graphic_eq, container, false);
        if (saveData) {
            container.addView(view);
        }
        // id of the view currently looked up, reported if it is missing
        int id = R.id.chart;
        LineChart chart = (LineChart) com.bumptech.glide.e_2.findChildViewById(R.id.chart, view);
        if (chart != null) {
            id = R.id.mode;
            AppCompatSpinner spinner = (AppCompatSpinner) com.bumptech.glide.e_2.findChildViewById(R.id.mode, view);
            if (spinner != null) {
                id = R.id.number;
                TextView preampText = (TextView) com.bumptech.glide.e_2.findChildViewById(R.id.number, view);
                if (preampText != null) {
                    id = R.id.preamp_title;
                    TextView resetPreampButton = (TextView) com.bumptech.glide.e_2.findChildViewById(R.id.preamp_title, view);
                    if (resetPreampButton != null) {
                        id = R.id.recycler_view;
                        RecyclerView recyclerView = (RecyclerView) com.bumptech.glide.e_2.findChildViewById(R.id.recycler_view, view);
                        if (recyclerView != null) {
                            id = R.id.seekbar;
                            VerticalSeekBar preampSeekBar = (VerticalSeekBar) com.bumptech.glide.e_2.findChildViewById(R.id.seekbar, view);
                            if (preampSeekBar != null) {
                                id = R.id.toolbar;
                                MaterialToolbar toolbar = (MaterialToolbar) com.bumptech.glide.e_2.findChildViewById(R.id.toolbar, view);
                                if (toolbar != null) {
                                    // Binding fields map to ids with other names: spinner is
                                    // R.id.mode, preampText is R.id.number, resetPreampButton is
                                    // R.id.preamp_title and preampSeekBar is R.id.seekbar. The
                                    // root is cast to LinearLayout, so the layout's root must be
                                    // one.
                                    return new DspGraphicEqBinding((LinearLayout) view, chart, spinner, preampText,
                                            resetPreampButton, recyclerView, preampSeekBar, toolbar);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed, and id still holds that view's id. For example, a
        // layout lacking the seekbar reports the full resource name of R.id.seekbar.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public TitleBar initTitle() {
        binding.toolbar.setTitle(R.string.title_activity_dsp_graphiceq);
        binding.toolbar.setNavigationOnClickListener(v -> popToBack());
        binding.toolbar.inflateMenu(R.menu.dsp_menu);
        // Returns true for every item, including ones it does not handle.
        binding.toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.reset_menu) {
                reset();
            } else if (item.getItemId() == R.id.toggle_menu) {
                // Flips the checked state first, then stores that new state as the EQ's enabled
                // flag.
                item.setChecked(!item.isChecked());
                AudioEffectProcessor.getInstance().config.getGraphicEQ().setEnabled(item.isChecked());
                AudioEffectProcessor.getInstance().restartTimer();
            }
            return true;
        });
        // No TitleBar is supplied; the toolbar above is configured directly instead.
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Instead of adapting the current views, the page is popped and a new instance is opened,
        // so initViews rebuilds everything from the stored config.
        popToBackForResult(() -> {
            openNewPage(DspGraphicEqFragment.class);
        });
    }

    @Override
    public void initViews() {
        Context context = getActivity();
        BandAdapter adapter = new BandAdapter();
        // Starts empty; the bands are supplied by setBands below, depending on the stored mode.
        adapter.list = new ArrayList<>();
        adapter.context = context;
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
        this.dspGraphicEqAdapter = adapter;
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The chart is drawn once before any bands are set and again after the mode branch below,
        // once the adapter holds the list.
        ChartUtil.initChartCommon(getActivity(), binding.chart);
        ChartUtil.updateChartCommon(getActivity(), binding.chart);
        // This listener only redraws the chart and writes nothing to the config itself.
        adapter.listener = new ChangeListener() {
            @Override
            public void onChange() {
                ChartUtil.updateChartCommon(getActivity(), binding.chart);
            }
        };
        float preamp = AudioEffectProcessor.getInstance().config.getGraphicEQ().getPreamp();
        // Maps dB to seekbar steps of 0.1 dB offset by 120: preamp -12.0 gives 0, 0.0 gives 120
        // and 3.5 gives 155. The change listener is attached only after this, so this initial
        // setProgress does not write the preamp back.
        binding.preampSeekBar.setProgress(Math.round(10 * preamp + 120));
        binding.preampText.setText(NumberUtils.format(preamp, 1) + " db");
        binding.preampSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress change, whether from the user or from code, stores the preamp and
                // restarts the timer. Progress 95 becomes -25, which is shown as -2.5 db.
                updatePreampView(progress - 120);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Stores the final value once more when the thumb is released.
                int progress = seekBar.getProgress() - 120;
                updatePreampView(progress);
            }
        });
        binding.resetPreampButton.setOnClickListener(v -> {
            // Stores 0 dB first, then moves the thumb to 120. If the thumb actually moved, the
            // progress listener stores 0 again.
            updatePreampView(0);
            binding.preampSeekBar.setProgress(120);
        });
        // Only the three listed modes select a spinner entry and load bands. Any other mode leaves
        // the list empty and the spinner at its default.
        GraphicEQ.GeqMode mode = AudioEffectProcessor.getInstance().config.getGraphicEQ().getGeqMode();
        if (mode.equals(GraphicEQ.GeqMode.band10A)) {
            binding.spinner.setSelection(0);
            List<Band> bands = AudioEffectProcessor.getInstance().config.getGraphicEQ().getFilters(GraphicEQ.GeqMode.band10A);
            adapter.setBands(bands);
        } else if (mode.equals(GraphicEQ.GeqMode.band10B)) {
            binding.spinner.setSelection(1);
            List<Band> bands = AudioEffectProcessor.getInstance().config.getGraphicEQ().getFilters(GraphicEQ.GeqMode.band10B);
            adapter.setBands(bands);
        } else if (mode.equals(GraphicEQ.GeqMode.band31A)) {
            binding.spinner.setSelection(2);
            List<Band> bands = AudioEffectProcessor.getInstance().config.getGraphicEQ().getFilters(GraphicEQ.GeqMode.band31A);
            adapter.setBands(bands);
        }
        ChartUtil.updateChartCommon(getActivity(), binding.chart);

        // The menu mirrors the stored enabled flag. This needs initTitle to have inflated the menu
        // already, since findItem returns null for an absent item.
        binding.toolbar.getMenu().findItem(R.id.toggle_menu).setChecked(AudioEffectProcessor.getInstance().config.getGraphicEQ().isEnabled());
        binding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The first child is the spinner's displayed item view. When it is absent, the
                // whole selection is ignored, including the mode change.
                View itemView = parent.getChildAt(0);
                if (itemView == null) return;
                // 设置点击后的文本颜色
                ((TextView) itemView).setTextColor(getActivity().getResources().getColor(R.color.purple_200));
                // Positions 0, 1 and 2 map to band10A, band10B and band31A, the same order used
                // when restoring the selection above. The mode is set on both the controller field
                // and its eq, then the bands for that mode are read from the config.
                if (position == 0) {
                    AudioEffectProcessor.getInstance().graphicEq.mode = GraphicEQ.GeqMode.band10A;
                    AudioEffectProcessor.getInstance().graphicEq.eq.setGeqMode(GraphicEQ.GeqMode.band10A);
                    List<Band> bands = AudioEffectProcessor.getInstance().config.getGraphicEQ().getFilters(GraphicEQ.GeqMode.band10A);
                    getAdapter().setBands(bands);
                    ChartUtil.updateChartCommon(getActivity(), binding.chart);
                } else if (position == 1) {
                    AudioEffectProcessor.getInstance().graphicEq.mode = GraphicEQ.GeqMode.band10B;
                    AudioEffectProcessor.getInstance().graphicEq.eq.setGeqMode(GraphicEQ.GeqMode.band10B);
                    List<Band> bands = AudioEffectProcessor.getInstance().config.getGraphicEQ().getFilters(GraphicEQ.GeqMode.band10B);
                    getAdapter().setBands(bands);
                    ChartUtil.updateChartCommon(getActivity(), binding.chart);
                } else if (position == 2) {
                    AudioEffectProcessor.getInstance().graphicEq.mode = GraphicEQ.GeqMode.band31A;
                    AudioEffectProcessor.getInstance().graphicEq.eq.setGeqMode(GraphicEQ.GeqMode.band31A);
                    List<Band> bands = AudioEffectProcessor.getInstance().config.getGraphicEQ().getFilters(GraphicEQ.GeqMode.band31A);
                    getAdapter().setBands(bands);
                    ChartUtil.updateChartCommon(getActivity(), binding.chart);
                }
                // Runs for any position, even one outside 0 to 2.
                AudioEffectProcessor.getInstance().restartTimer();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private BandAdapter getAdapter() {
        return dspGraphicEqAdapter;
    }

    /**
     * Zeroes the preamp thumb and every listed band, pushing each band to the controller;
     * notifyDataSetChanged then redraws the sliders. updatePreampView(0) is still called directly,
     * because setProgress(120) notifies no listener when the thumb already sits at 120; the call
     * also redraws the chart.
     */
    private void reset() {
        binding.preampSeekBar.setProgress(120);
        BandAdapter adapter = getAdapter();
        for (Band band : (List<Band>) adapter.list) {
            band.setGain(0);
            AudioEffectProcessor.getInstance().graphicEq.updateBand(band);
        }
        AudioEffectProcessor.getInstance().restartTimer();
        adapter.notifyDataSetChanged();
        updatePreampView(0);
    }

    private void updatePreampView(int progress) {
        // Takes tenths of a dB relative to the 0 dB point, so 35 becomes 3.5 and is shown as 3.5
        // db. It updates the label, the stored preamp, the timer and the chart, but not the
        // seekbar position.
        float value = progress / 10.f;
        binding.preampText.setText(NumberUtils.format(value, 1) + " db");
        AudioEffectProcessor.getInstance().config.getGraphicEQ().setPreamp(value);
        AudioEffectProcessor.getInstance().restartTimer();
        ChartUtil.updateChartCommon(getActivity(), binding.chart);
    }

    // Bridges for GraphicEqFragmentClickListener: the navigation button and the preamp reset button.
    public static void onNavigationClick(DspGraphicEqFragment fragment, android.view.View view) {
        fragment.popToBack();
    }

    public static void onResetPreampClick(DspGraphicEqFragment fragment, android.view.View view) {
        // Goes through performClick so the listener set in initViews runs, which stores 0 dB and
        // moves the thumb.
        fragment.binding.resetPreampButton.performClick();
    }
}
