/*
 * Builds an equalizer screen with a horizontal list of bands and a line chart of their summed
 * frequency response. initViews fills the BandAdapter from the effect configuration, then styles
 * the chart through initChart before drawing it with updateChart. The listener registered in
 * initListeners, and removed again in onDestroy, redraws both charts on every updateEffect event.
 * The click listener's dialog builds a Band from a typed frequency and a spinner choice, adds it
 * to EffectManager and to the config list, pushes the change to the effect and scrolls the list.
 * viewBindingInflate inflates the layout and builds the binding only after every required child
 * view is found.
 */
package com.dranenex.app.fragment.dsp;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.NumberUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.dranenex.app.R;
import com.dranenex.app.core.BaseBindingFragment;
import com.dranenex.app.model.Band;
import com.dranenex.app.model.Event;
import com.dranenex.app.utils.Convert;
import com.dranenex.app.utils.EventBusUtil;
import com.dranenex.app.utils.RuokeUtil;
import com.dranenex.app.utils.ThemeUtil;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;
import com.xuexiang.xui.widget.spinner.materialspinner.MaterialSpinner;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

import d3.BandAdapter;
import d3.BandListAdapter;

import e3.BandFilter;
import effect.EffectManager;

import g3.TopSmoothScroller;

import k3.Eq2Binding;

import l.FormatUtil;

import androidx.lifecycle.viewmodel.CreationExtras;

import a0.ViewFinder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TreeMap;

@Page(name = "新高级参量均衡器")
public class Eq2Fragment extends com.dranenex.app.core.BaseBindingFragment<k3.Eq2Binding> {

    private Switch enabledSwitch;
    private XUIAlphaImageButton addBand;
    private XUIAlphaImageButton chart;
    private XUIAlphaImageButton reset;
    private RecyclerView listView;
    private StatefulLayout statefulLayout;
    private LineChart commonEqChart;
    private LinearLayout graphView;
    private int chartType = 0;
    /**
     * Reused for every smooth scroll after a band is added; its target position is reset before
     * each scroll.
     */
    private TopSmoothScroller mTopScroller;

    /**
     * Reacts only to Event.Command.updateEffect and ignores every other command, so any change to
     * the effect redraws both charts from EffectManager's current filters.
     */
    private EventBusUtil.EventBusListener eventBusListener=new EventBusUtil.EventBusListener() {
        @Override
        public void registerMessage(Event event) {
            if(event.getCommand()== Event.Command.updateEffect){
                updateChart();
                // Returns at once when commonEqChart is null, so this call is harmless on screens
                // without the second chart.
                updateChartCommon();
            }

        }
    };
    /**
     * Sets the fixed look and gestures of binding.lineChart; updateChart later replaces the x
     * maximum and widens the y range to ±30, so the axis limits set here only hold until the first
     * draw.
     */
    private void initChart() {
        List<Entry> valuesF = new ArrayList<>();
        // Starts zoomed 1.5 times horizontally and not at all vertically, anchored at the chart
        // origin.
        binding.lineChart.zoom(1.5f,1f,0,0);
        binding.lineChart.setBackgroundColor(Color.WHITE);
        Description description=binding.lineChart.getDescription();
        description.setText("滤波器组-响应曲线");
        description.setEnabled(true);
        binding.lineChart.setTouchEnabled(true);
        // enable scaling and dragging
        binding.lineChart.setDrawGridBackground(false);
        binding.lineChart.setDragEnabled(true);
        binding.lineChart.setScaleEnabled(true);
        binding.lineChart.setScaleXEnabled(true);
        // Only horizontal scaling is allowed, so the gain axis stays fixed while the user zooms
        // along frequency.
        binding.lineChart.setScaleYEnabled(false);
        binding.lineChart.getLegend().setEnabled(false);
        binding.lineChart.setDoubleTapToZoomEnabled(false);

        // Animates both axes over 2000 ms when the chart first appears.
        binding.lineChart.animateXY(2000, 2000);
        binding.lineChart.setPinchZoom(true);
        XAxis xAxis = binding.lineChart.getXAxis();
        xAxis.setAxisMinimum(-500f);
        xAxis.setAxisMaximum(1000f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // X values are the frequencies the response is sampled at, so axis labels go through
        // RuokeUtil.formatFreq instead of showing raw numbers.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return RuokeUtil.formatFreq(value);
            }
        });
        YAxis yAxis = binding.lineChart.getAxisLeft();
        YAxis right = binding.lineChart.getAxisRight();
        right.setEnabled(false);
        yAxis.setAxisMaximum(12f);
        yAxis.setAxisMinimum(-12f);
        yAxis.setGranularity(0.1f);
        yAxis.setDrawZeroLine(true);
        yAxis.setXOffset(10);
        LineDataSet set1 = new LineDataSet(valuesF, "带宽增益");
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setCircleColor(Color.BLUE);
        set1.setColor(Color.BLUE);
        set1.setDrawValues(true);
        set1.setDrawCircleHole(false);
        set1.setVisible(true);
        set1.setDrawHighlightIndicators(true);

        // create a data object with the data set
        LineData data = new LineData(set1);
        data.setDrawValues(true);
        data.setValueTextSize(10f);
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Value labels show one decimal place plus " db", e.g. 3.2 becomes "3.2 db".
                return FormatUtil.concat(NumberUtils.format(value,1), " db");
            }
        });

        // Red dashed baseline at 0 gain (10-unit dashes, 10-unit gaps) marks where a band neither
        // boosts nor cuts.
        LimitLine limitLine0 = new LimitLine(0f);
        limitLine0.setLineColor(Color.RED);
        limitLine0.setLineWidth(1.f);
        limitLine0.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
        limitLine0.setLabel("基线");
        limitLine0.enableDashedLine(10f, 10f, 0f);

        yAxis.addLimitLine(limitLine0);

        // Shown instead of a plot while the chart holds no data.
        binding.lineChart.setNoDataText("暂无滤波器");
    }

    /**
     * Gives commonEqChart the same styling as initChart, except that it starts zoomed 10 times
     * horizontally.
     */
    private void initChartCommon() {
        List<Entry> valuesF = new ArrayList<>();
        commonEqChart.zoom(10f,1f,0,0);
        commonEqChart.setBackgroundColor(Color.WHITE);
        Description description=commonEqChart.getDescription();
        description.setText("普通增益曲线-gain参考");
        description.setEnabled(true);
        commonEqChart.setTouchEnabled(true);
        // enable scaling and dragging
        commonEqChart.setDrawGridBackground(false);
        commonEqChart.setDragEnabled(true);
        commonEqChart.setScaleEnabled(true);
        commonEqChart.setScaleXEnabled(true);
        commonEqChart.setScaleYEnabled(false);
        commonEqChart.getLegend().setEnabled(false);
        commonEqChart.setDoubleTapToZoomEnabled(false);

        commonEqChart.animateXY(2000, 2000);
        commonEqChart.setPinchZoom(true);
        XAxis xAxis = commonEqChart.getXAxis();
        xAxis.setAxisMinimum(-500f);
        xAxis.setAxisMaximum(1000f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return RuokeUtil.formatFreq(value);
            }
        });
        YAxis yAxis = commonEqChart.getAxisLeft();
        YAxis right = commonEqChart.getAxisRight();
        right.setEnabled(false);
        yAxis.setAxisMaximum(12f);
        yAxis.setAxisMinimum(-12f);
        yAxis.setGranularity(0.1f);
        yAxis.setDrawZeroLine(true);
        yAxis.setXOffset(10);
        LineDataSet set1 = new LineDataSet(valuesF, "带宽增益");
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setCircleColor(Color.BLUE);
        set1.setColor(Color.BLUE);
        set1.setDrawValues(true);
        set1.setDrawCircleHole(false);
        set1.setVisible(true);
        set1.setDrawHighlightIndicators(true);

        // create a data object with the data set
        LineData data = new LineData(set1);
        data.setDrawValues(true);
        data.setValueTextSize(10f);
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return FormatUtil.concat(NumberUtils.format(value,1), " db");
            }
        });

        LimitLine limitLine0 = new LimitLine(0f);
        limitLine0.setLineColor(Color.RED);
        limitLine0.setLineWidth(1.f);
        limitLine0.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
        limitLine0.setLabel("基线");
        limitLine0.enableDashedLine(10f, 10f, 0f);

        yAxis.addLimitLine(limitLine0);


        commonEqChart.setNoDataText("暂无滤波器");
    }

    @Override
    public void initViews() {
        // The adapter receives this fragment as well as the activity.
        BandAdapter adapter = new BandAdapter(getActivity(),this);
        RecyclerView view = binding.recyclerView;
        view.setAdapter(adapter);
        // Bands scroll sideways, one column per band, with dividers between them.
        view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,     false));
        view.addItemDecoration(new DividerItemDecoration(getActivity(),
                DividerItemDecoration.HORIZONTAL));

        List<Band> filters= EffectManager.getInstance().config.getEqFilters();
        ArrayList bands = adapter.bands;
        // Clearing before addAll keeps a repeated initViews from listing the same bands twice.
        bands.clear();
        bands.addAll(filters);
        adapter.notifyDataSetChanged();

        // Styling comes first so that updateChart's data and axis limits are applied on top of it
        // rather than overwritten.
        initChart();
        updateChart();
    }

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // View models built through the default factory get no creation extras.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void initListeners() {
        // Must be paired with the unregister in onDestroy; otherwise update events would keep
        // redrawing a destroyed fragment's chart.
        EventBusUtil.getEvent().register(eventBusListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.getEvent().unregister(eventBusListener);
    }

    private View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // autoDismiss(false) keeps the dialog open after a button press, so each callback must
            // dismiss it itself; this lets an out-of-range frequency leave the dialog up for
            // correction. cancelable(false) blocks closing it with back or an outside tap.
            new MaterialDialog.Builder(getContext())
                    .customView(R.layout.eq_new_item_dialog, true)
                    .title("新增滤波器")
                    .positiveText("确定")
                    .negativeText("取消")
                    .cancelable(false)
                    .autoDismiss(false)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            MaterialSpinner spinner=(MaterialSpinner) dialog.findViewById(R.id.material_spinner);
                            MaterialEditText editText = (MaterialEditText) dialog.findViewById(R.id.freq);
                            // 0f is the fallback handed to Convert.to; a result of 0 is below 20
                            // and is rejected by the range check.
                            float freq= Convert.to(editText.getEditValue(),0f);

                            // Accepted range is 20 to 22000 inclusive: 20 passes, 19.9 and 22001
                            // are refused with a toast and the dialog stays open.
                            if(freq>22000||freq<20) {
                                XToastUtils.toast("您的频率已经超出合适的范围");
                                return;
                            }

                            // A new band starts flat, with gain 0 and Q 0.707, so adding it does
                            // not change the response curve until it is edited.
                            Band filter=new Band();
                            filter.setFreq(freq);
                            filter.setGain(0);
                            filter.setQ(0.707f);

                            // Spinner positions map to type codes in a fixed, non-identity order:
                            // 0→3, 1→5, 2→6, 3→0, 4→1, 5→2, 6→4. Any other index leaves the type
                            // at Band's default.
                            switch (spinner.getSelectedIndex()){
                                case 0:
                                    filter.setType(3);
                                    break;
                                case 1:
                                    filter.setType(5);
                                    break;
                                case 2:
                                    filter.setType(6);
                                    break;
                                case 3:
                                    filter.setType(0);
                                    break;
                                case 4:
                                    filter.setType(1);
                                    break;
                                case 5:
                                    filter.setType(2);
                                    break;
                                case 6:
                                    filter.setType(4);
                                    break;
                                default:
                                    break;
                            }

                            List<Band> filters= EffectManager.getInstance().config.getEqFilters();

                            // The band goes both to EffectManager and to the config list, and only
                            // then is updateEffectFilter called, so the effect is refreshed with
                            // the band already in place.
                            EffectManager.getInstance().addFilter(filter);
                            filters.add(filter);

                            EffectManager.getInstance().updateEffectFilter();
                            ((BandListAdapter) listView.getAdapter()).notifyDataSetChanged();
                            statefulLayout.showContent();
                            // Target is the list size after the add, e.g. 4 once a fourth band is
                            // in, so the scroll heads to the end of the list where the new band
                            // was appended.
                            mTopScroller.setTargetPosition(filters.size());
                            listView.getLayoutManager().startSmoothScroll(mTopScroller);
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    };

    /**
     * Samples the combined response at 0, 50, …, 19950, which is 400 points. Each y value is the
     * sum of response(i) over enabled filters only. With no filters, or all of them disabled,
     * every point is 0 and the curve lies flat on the baseline.
     */
    public void updateChart() {
        List<Entry> valuesF = new ArrayList<>();
        Collection<BandFilter> values=EffectManager.getInstance().filters.values();

        for(int i=0;i<20000;i+=50){
            double y=0;
            for (BandFilter filter:values) {
                if(!filter.enabled){
                    continue;
                }
                y+=filter.response(i);
            }
            Entry entry=new Entry(i,(float)y);
            valuesF.add(entry);
        }

        int c;

        // Curve colour follows the theme: the amber colour under the black theme, the toolbar
        // colour otherwise.
        if(ThemeUtil.getTheme().equals(ThemeUtil.blackTheme)){
            c=ColorUtils.getColor(R.color.color_ffc107);
        }else{
            c=ColorUtils.getColor(R.color.bg_toolbar);
        }
        LineDataSet set1 = new LineDataSet(valuesF, "带宽增益曲线");
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setCircleColor(c);
        set1.setColor(c);
        set1.setDrawValues(true);
        set1.setDrawCircleHole(false);
        set1.setVisible(true);
        set1.setDrawHighlightIndicators(true);
        set1.setLineWidth(3);
        // With 400 points, markers are turned off so only the thick line is drawn.
        set1.setDrawCircles(false);

        // create a data object with the data set
        LineData data = new LineData(set1);
        // Per-point labels are hidden; the formatter below applies only if they are turned back
        // on.
        data.setDrawValues(false);
        data.setValueTextSize(10f);
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return FormatUtil.concat(NumberUtils.format(value,1), " db");
            }
        });

        XAxis xAxis = binding.lineChart.getXAxis();
        // Leaves 20% headroom past the last sample, e.g. 19950 × 1.2 = 23940.
        xAxis.setAxisMaximum(data.getXMax()*1.2f);
        xAxis.setGranularity(1);
        YAxis left=binding.lineChart.getAxisLeft();
        // ±30 covers sums of several boosted or cut bands, which can exceed the ±12 set in
        // initChart.
        left.setAxisMaximum(30f);
        left.setAxisMinimum(-30f);

        // set data
        binding.lineChart.setData(data);
        // After setData, notifyDataSetChanged recalculates the chart's bounds and invalidate
        // triggers the redraw.
        binding.lineChart.notifyDataSetChanged();
        binding.lineChart.invalidate();
    }

    /**
     * Plots one marker per filter at (frequency, gain) rather than a computed response, as a quick
     * gain reference.
     */
    public void updateChartCommon() {
        if (commonEqChart == null) {
            return;
        }
        List<Entry> valuesF = new ArrayList<>();
        Collection<BandFilter> values=EffectManager.getInstance().filters.values();
        //排序，方便绘制图形
        TreeMap<Float, BandFilter> treeFilters= new TreeMap<>();
        for(BandFilter filter:values){
            treeFilters.put(filter.freq,filter);
        }

        for(BandFilter filter:treeFilters.values()){
            Entry entry=new Entry(filter.freq,filter.gain);
            valuesF.add(entry);
        }

        LineDataSet set1 = new LineDataSet(valuesF, "普通增益曲线");
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setCircleColor(Color.BLUE);
        set1.setColor(Color.BLUE);
        set1.setDrawValues(true);
        set1.setDrawCircleHole(false);
        set1.setVisible(true);
        set1.setDrawHighlightIndicators(true);
        set1.setLineWidth(3);
        set1.setDrawCircles(true);

        // create a data object with the data set
        LineData data = new LineData(set1);
        data.setDrawValues(false);
        data.setValueTextSize(10f);
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return FormatUtil.concat(NumberUtils.format(value,1), " db");
            }
        });
        XAxis xAxis = commonEqChart.getXAxis();
        // Headroom is 20% past the highest band frequency, e.g. 10000 gives an axis maximum of
        // 12000.
        xAxis.setAxisMaximum(data.getXMax()*1.2f);
        xAxis.setGranularity(1);
        YAxis left=commonEqChart.getAxisLeft();
        // Range here is ±20, narrower than the summed-response chart, because it shows single band
        // gains.
        left.setAxisMaximum(20f);
        left.setAxisMinimum(-20f);

        // set data
        commonEqChart.setData(data);
        commonEqChart.notifyDataSetChanged();
        commonEqChart.invalidate();
    }

    public void updateItem(int position) {
    }

    @Override
    public Eq2Binding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // Inflated with attach set to false and added to the container by hand only when
        // attachToParent is true, so the view is never attached twice.
        View view = inflater.inflate(com.dranenex.app.R.layout.fragment_eq2, container, false);
        if(attachToParent){
            container.addView(view);
        }
        // every required child is checked in turn; the first missing one is reported below
        int id = R.id.add_band;
        if (ViewFinder.findChildView(id, view) != null) {
            id = 2131296551;
            if (ViewFinder.findChildView(id, view) != null) {
                id = R.id.eq_switch;
                if (ViewFinder.findChildView(id, view) != null) {
                    id = R.id.lineChart;
                    LineChart lineChart = (LineChart) ViewFinder.findChildView(id, view);
                    if (lineChart != null) {
                        id = 2131296788;
                        if (ViewFinder.findChildView(id, view) != null) {
                            id = R.id.seek_bar;
                            if (ViewFinder.findChildView(id, view) != null) {
                                id = R.id.recyclerView;
                                RecyclerView listView = (RecyclerView) ViewFinder.findChildView(id, view);
                                if (listView != null) {
                                    id = 2131297178;
                                    if (ViewFinder.findChildView(id, view) != null) {
                                        id = R.id.eq_reset;
                                        if (ViewFinder.findChildView(id, view) != null) {
                                            // Only the chart and the list are kept as binding
                                            // fields; the other children are only checked for
                                            // presence. The root must be a LinearLayout for this
                                            // cast to succeed.
                                            return new Eq2Binding((LinearLayout) view, lineChart, listView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the first child that failed the lookup, and getResourceName turns it into
        // a readable name for the message.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
