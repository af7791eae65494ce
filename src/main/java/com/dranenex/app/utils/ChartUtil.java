/*
 * Styles MPAndroidChart line charts and fills them from the AudioEffectProcessor singleton's
 * current settings in three variants: a parametric-EQ response over frequency, graphic-EQ band
 * gains over band index, and a plot of values derived from the FIR filter config's getOriLeft
 * samples. Each init method styles a chart once (axes, gestures, no-data text, and for two of them
 * a marker). Each matching update method builds a fresh LineDataSet on every call and replaces the
 * chart's data and some axis limits. updateChartCommon casts the marker to CustomMarkerView, so
 * its chart must first go through initChart or initChartCommon. updateChartDelay debounces
 * updateChart through one static Timer.
 */
package com.dranenex.app.utils;

import android.content.Context;
import android.graphics.Color;

import androidx.media3.session.v_2;

import com.blankj.utilcode.util.NumberUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.c_2;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.dranenex.app.MyApp;
import com.dranenex.app.R;
import com.dranenex.app.components.CustomMarkerView;
import com.dranenex.app.model.Band;

import gesture.ChartGestureListener;
import layout.LayoutBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import app.audio.dsp.AudioEffectProcessor;
import app.audio.dsp.BiquadFilter;

public class ChartUtil {

    /**
     * Shared by every call to updateChartDelay whatever chart it targets, so a call for one chart
     * cancels a pending update for another.
     */
    private static Timer updateTimer = null;
    /**
     * Converts decibels to a linear amplitude factor as 10^(dB/20): 0 dB gives 1, 6 dB about 1.995
     * and -6 dB about 0.501.
     */
    public static float convertDecibelToGain(float decibels) {
        return (float) Math.pow(10, decibels / 20.0f);
    }

    // 配置chart
    public static void initChart(Context context,LineChart eqChart) {
        //  设置背景为透明色
        eqChart.setBackgroundColor(Color.TRANSPARENT);

        // 配置图表描述
        Description description = eqChart.getDescription();
        description.setText(MyApp.instance.getString(R.string.combinedEq));
        description.setEnabled(true);

        // 启用触摸手势
        eqChart.setTouchEnabled(true);

        // 禁用网格
        eqChart.setDrawGridBackground(false);

        // 配置标记视图
        CustomMarkerView markerView = new CustomMarkerView(context);
        // This marker is what updateChartCommon later casts and hands its sorted band list to.
        markerView.setChartView(eqChart);
        eqChart.setMarker(markerView);

        // 启用拖拽
        eqChart.setDragEnabled(true);

        // 启用缩放
        eqChart.setScaleEnabled(true);
        eqChart.setScaleXEnabled(true);
        eqChart.setScaleYEnabled(true);

        // 配置图例
        Legend legend = eqChart.getLegend();
        legend.setEnabled(false);

        // 禁用双击缩放
        eqChart.setDoubleTapToZoomEnabled(false);

        // 启用动画
        eqChart.animateXY(1000, 1000);

        eqChart.setPinchZoom(true);

        // 手势监听
        eqChart.setOnChartGestureListener(new ChartGestureListener(eqChart));

        // 配置X轴
        XAxis xAxis = eqChart.getXAxis();
        // These limits hold only until updateChart sets data and raises the maximum to about
        // 23988; the -500 minimum stays.
        xAxis.setAxisMinimum(-500f);
        xAxis.setAxisMaximum(1000f);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(context.getResources().getColor(R.color.black_fg));
        xAxis.setDrawGridLines(false);

        // The x values are frequencies in hz here, so labels read like "500 hz" or "1.5 khz".
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return AppUtil.formatFreq(value);
            }
        });

        YAxis yAxisLeft = eqChart.getAxisLeft();
        eqChart.getAxisRight().setEnabled(false);
        // updateChart replaces this ±12 range with ±30; granularity 0.1 keeps labels from stepping
        // finer than a tenth of a dB when zoomed.
        yAxisLeft.setAxisMaximum(12f);
        yAxisLeft.setAxisMinimum(-12f);
        yAxisLeft.setGranularity(0.1f);
        yAxisLeft.setDrawZeroLine(true);
        yAxisLeft.setXOffset(10f);
        yAxisLeft.setTextColor(context.getResources().getColor(R.color.black_fg));
        yAxisLeft.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return AppUtil.formatDb(value);
            }
        });


        // 配置无数据的提示
        eqChart.setNoDataText(MyApp.instance.getString(R.string.noData));
        eqChart.setNoDataTextColor(com.blankj.utilcode.util.ColorUtils.getColor(R.color.black_fg));

        eqChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    // 配置chart
    public static void initChartCommon(Context context,LineChart eqChart) {
        //  设置背景为透明色
        eqChart.setBackgroundColor(Color.TRANSPARENT);

        // 配置图表描述
        Description description = eqChart.getDescription();
        description.setText(MyApp.instance.getString(R.string.combinedEq));
        description.setEnabled(true);

        // 启用触摸手势
        eqChart.setTouchEnabled(true);

        // 禁用网格
        eqChart.setDrawGridBackground(false);

        // 配置标记视图
        CustomMarkerView markerView = new CustomMarkerView(context);
        markerView.setChartView(eqChart);
        eqChart.setMarker(markerView);

        // 启用拖拽
        eqChart.setDragEnabled(true);

        // 启用缩放
        eqChart.setScaleEnabled(true);
        eqChart.setScaleXEnabled(true);
        eqChart.setScaleYEnabled(true);

        // 配置图例
        Legend legend = eqChart.getLegend();
        legend.setEnabled(false);

        // 禁用双击缩放
        eqChart.setDoubleTapToZoomEnabled(false);

        // 启用动画
        eqChart.animateXY(1000, 1000);

        eqChart.setPinchZoom(true);

        // 手势监听
        eqChart.setOnChartGestureListener(new ChartGestureListener(eqChart));

        // 配置X轴
        XAxis xAxis = eqChart.getXAxis();
        // Here x counts band positions, not hertz; updateChartCommon later replaces the maximum
        // using the band count.
        xAxis.setAxisMinimum(-2f);
        xAxis.setAxisMaximum(35f);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(context.getResources().getColor(R.color.black_fg));
        xAxis.setDrawGridLines(false);

        // This hz formatter would read indices as frequencies; updateChartCommon installs one that
        // maps each index to its band's frequency instead.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return AppUtil.formatFreq(value);
            }
        });

        YAxis yAxisLeft = eqChart.getAxisLeft();
        eqChart.getAxisRight().setEnabled(false);
        // updateChartCommon widens this range to ±15.
        yAxisLeft.setAxisMaximum(12f);
        yAxisLeft.setAxisMinimum(-12f);
        yAxisLeft.setGranularity(0.1f);
        yAxisLeft.setDrawZeroLine(true);
        yAxisLeft.setXOffset(10f);
        yAxisLeft.setTextColor(context.getResources().getColor(R.color.black_fg));
        yAxisLeft.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return AppUtil.formatDb(value);
            }
        });


        // 配置无数据的提示
        eqChart.setNoDataText(MyApp.instance.getString(R.string.noData));
        eqChart.setNoDataTextColor(com.blankj.utilcode.util.ColorUtils.getColor(R.color.black_fg));

        eqChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    // 配置chart
    public static void initChartPulse(Context context,LineChart eqChart) {
        //  设置背景为透明色
        eqChart.setBackgroundColor(Color.TRANSPARENT);

        // 配置图表描述
        Description description = eqChart.getDescription();
        description.setText(MyApp.instance.getString(R.string.pulse));
        description.setEnabled(true);

        // 启用触摸手势
        eqChart.setTouchEnabled(true);

        // 禁用网格
        eqChart.setDrawGridBackground(false);

        // 启用拖拽
        eqChart.setDragEnabled(true);

        // 启用缩放
        eqChart.setScaleEnabled(true);
        eqChart.setScaleXEnabled(true);
        eqChart.setScaleYEnabled(true);

        // 配置图例
        Legend legend = eqChart.getLegend();
        legend.setEnabled(false);

        // 禁用双击缩放
        eqChart.setDoubleTapToZoomEnabled(false);

        // 启用动画
        eqChart.animateXY(1000, 1000);

        eqChart.setPinchZoom(true);

        // 手势监听
        eqChart.setOnChartGestureListener(new ChartGestureListener(eqChart));

        // 配置X轴
        XAxis xAxis = eqChart.getXAxis();
        // Unlike the other two init methods, this one sets no marker and no axis formatters, so
        // labels use the library's default number text; updateChartPulse narrows the y range to
        // ±1.
        xAxis.setAxisMinimum(-2f);
        xAxis.setAxisMaximum(35f);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(context.getResources().getColor(R.color.black_fg));
        xAxis.setDrawGridLines(false);

        // 配置y轴

        YAxis yAxisLeft = eqChart.getAxisLeft();
        eqChart.getAxisRight().setEnabled(false);
        yAxisLeft.setAxisMaximum(12f);
        yAxisLeft.setAxisMinimum(-12f);
        yAxisLeft.setGranularity(0.1f);
        yAxisLeft.setDrawZeroLine(true);
        yAxisLeft.setXOffset(10f);
        yAxisLeft.setTextColor(context.getResources().getColor(R.color.black_fg));


        // 配置无数据的提示
        eqChart.setNoDataText(MyApp.instance.getString(R.string.noData));
        eqChart.setNoDataTextColor(com.blankj.utilcode.util.ColorUtils.getColor(R.color.black_fg));

        eqChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     * Builds a flat 0 dB line with one point per whole hz from 20 to 19999 (19980 points), sets
     * the x maximum to 1.2 × 19999 ≈ 23999 and the y range to ±30.
     */
    private static void initData(Context context,LineChart eqChart) {
        ArrayList<Entry> values = new ArrayList<>();

        // 添加原始点
        for (int i = 20; i < 20000; i++) {
            values.add(new Entry(i, 0));
        }

        int color = c_2.getThemeColor(com.xuexiang.xpage.R.attr.colorAccent,context);
        LineDataSet set1;
        set1 = new LineDataSet(values, context.getString(R.string.combinedEq));


        // line mode
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        // circle color
        set1.setCircleColor(color);
        // line color
        set1.setColor(color);
        // value
        set1.setDrawValues(true);
        // circle hole
        set1.setDrawCircleHole(false);
        // visible
        set1.setVisible(true);
        // drawHighlight
        set1.setDrawHighlightIndicators(true);

        set1.setLineWidth(3f);

        set1.setDrawCircles(false);

        // create a data object with the data sets
        LineData lineData = new LineData(set1);

        lineData.setDrawValues(false);

        lineData.setValueTextSize(10f);

        lineData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return LayoutBuilder.concat(NumberUtils.format(value, 1), " db");
            }
        });
        XAxis xAxisRight = eqChart.getXAxis();
        xAxisRight.setAxisMaximum(lineData.getXMax() * 1.2f);
        xAxisRight.setGranularity(1f);

        YAxis yAxisLeft = eqChart.getAxisLeft();
        yAxisLeft.setAxisMaximum(30.0f);
        yAxisLeft.setAxisMinimum(-30.0f);

        eqChart.setData(lineData);
    }


    /**
     * Rebuilds the parametric-EQ curve: for each of 2000 frequencies it sums every enabled
     * filter's response in dB, adds the preamp, then replaces the chart data and redraws. Each
     * call reads the processor's filters as they are at that moment.
     */
    public static void updateChart(Context context,LineChart eqChart) {
        ArrayList<Entry> chartValues = new ArrayList<>();

        float mainGain = AudioEffectProcessor.getInstance().config.getParametricEQ().getPreamp();

        // 在20hz~20khz之间线性生成频率点
        int numPoints = 2000;
        for (int i = 0; i < numPoints; i++) {
            float freq;

            // Points are spaced linearly, 9.99 hz apart: i = 0 gives 20 hz, i = 1 gives 29.99 hz
            // and i = 1999 about 19990 hz. 20000 itself is never plotted, and only the first 99
            // points fall below 1 kHz.
            freq = ntrp(i, 0, numPoints, 20.0f, 20000f);

            float totalGain = 0;

            // filters
            Collection<BiquadFilter> filterDatas =  ((java.util.Map<?, BiquadFilter>) AudioEffectProcessor.getInstance().parametricEq.primary).values();

            // The filter collection is fetched again for every point; if it is null or empty, only
            // the preamp remains and the curve is a flat line at that gain.
            if (filterDatas != null && !filterDatas.isEmpty()) {
                for (BiquadFilter filterData : filterDatas) {
                    if (!filterData.enabled){
                        continue;
                    }
                    double response = 0;
                    try {
                        double filterMagnitude = filterData.magnitudeAt(freq);
                        // Linear magnitude becomes dB as 20·log10: a magnitude of 2 adds about
                        // 6.02 dB and 0.5 subtracts about 6.02 dB.
                        response = 20 * Math.log10(filterMagnitude);
                    } catch (Exception ignored) {

                    }
                    // A magnitude of 0 gives negative infinity and a negative one gives NaN.
                    // Either case, like an exception thrown above, counts as 0 dB, so one filter
                    // cannot spoil the whole curve.
                    if (Double.isInfinite(response) || Double.isNaN(response)) {
                        response = 0;
                    }
                    totalGain += (float) response;
                }
            }
            // The preamp is added once per point, so it shifts the whole curve by its value.
            totalGain += mainGain;
            chartValues.add(new Entry(freq, totalGain));
        }

        int color = c_2.getThemeColor(com.xuexiang.xpage.R.attr.colorAccent,context);
        LineDataSet set1;
        set1 = new LineDataSet(chartValues, context.getString(R.string.combinedEq));


        // line mode
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        // circle color
        set1.setCircleColor(color);
        // line color
        set1.setColor(color);
        // value
        set1.setDrawValues(true);
        // circle hole
        set1.setDrawCircleHole(false);
        // visible
        set1.setVisible(true);
        // drawHighlight
        set1.setDrawHighlightIndicators(true);

        set1.setLineWidth(3f);

        set1.setDrawCircles(false);

        // create a data object with the data sets
        LineData lineData = new LineData(set1);

        lineData.setDrawValues(false);

        lineData.setValueTextSize(10f);

        lineData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return LayoutBuilder.concat(NumberUtils.format(value, 1), " db");
            }
        });
        XAxis xAxisRight = eqChart.getXAxis();
        // The maximum becomes 1.2 times the last frequency, about 23988, leaving room to the right
        // of the curve; the minimum from initChart is kept.
        xAxisRight.setAxisMaximum(lineData.getXMax() * 1.2f);
        xAxisRight.setGranularity(1f);

        YAxis yAxisLeft = eqChart.getAxisLeft();
        // These ±30 limits replace the ±12 set by initChart.
        yAxisLeft.setAxisMaximum(30.0f);
        yAxisLeft.setAxisMinimum(-30.0f);

        eqChart.setData(lineData);
        eqChart.notifyDataSetChanged();

        eqChart.invalidate();

    }

    /**
     * Plots one point per graphic-EQ band, at x = its position after sorting by frequency and y =
     * preamp plus band gain: a preamp of -2 and a band gain of 5 plot at 3.
     */
    public static void updateChartCommon(Context context,LineChart equalizerChart) {
        ArrayList<Entry> chartValues = new ArrayList<>();

        List<Band> filters = AudioEffectProcessor.getInstance().config.getGraphicEQ().getFilters();

        float mainGain = AudioEffectProcessor.getInstance().config.getGraphicEQ().getPreamp();

        // 按频率排序
        TreeMap<Float, Band> bandMap = new TreeMap<>();
        // Keying by frequency sorts bands in ascending order and merges duplicates: bands at 1000,
        // 60 and 1000 hz become 60 then 1000, with the later 1000 hz band kept because put
        // replaces the earlier one.
        for (Band band : filters) {
            bandMap.put((float) band.getFreq(), band);
        }

        // This list is captured by the x-axis formatter and given to the marker, so labels and
        // marker use this call's bands until the next update.
        List<Band> linkFilters = new ArrayList<>(bandMap.values());
        for (int i = 0;i < linkFilters.size();i++) {
            Band filter = linkFilters.get(i);
            float totalGain = (float) mainGain;
            totalGain += filter.getGain();
            chartValues.add(new Entry(i, totalGain));
        }


        int color = c_2.getThemeColor(com.xuexiang.xpage.R.attr.colorAccent,context);
        LineDataSet set1;
        set1 = new LineDataSet(chartValues, MyApp.instance.getString(R.string.combinedEq));

        // line mode
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        // circle color
        set1.setCircleColor(color);
        // line color
        set1.setColor(color);
        // value
        set1.setDrawValues(true);
        // circle hole
        set1.setDrawCircleHole(false);
        // visible
        set1.setVisible(true);
        // drawHighlight
        set1.setDrawHighlightIndicators(true);

        set1.setLineWidth(3f);

        set1.setDrawCircles(true);

        LineData lineData = new LineData(set1);

        lineData.setDrawValues(false);

        lineData.setValueTextSize(10f);

        lineData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return LayoutBuilder.concat(NumberUtils.format(value, 1), " db");
            }
        });
        XAxis xAxisBottom = equalizerChart.getXAxis();
        // With 10 bands the last index is 9 and the axis maximum 10.8, so the tick at 10 lies past
        // the last band and gets an empty label from the checks below.
        xAxisBottom.setAxisMaximum(lineData.getXMax() * 1.2f);
        xAxisBottom.setGranularity(1);
        xAxisBottom.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Convert.to turns the axis value into a band index; any index outside linkFilters
                // yields an empty label instead of an exception.
                int index = Convert.to(value,0);
                if (index < 0){
                    return "";
                }
                if (index >= linkFilters.size()){
                    return "";
                }
                return AppUtil.formatFreq(linkFilters.get(index).getFreq());
            }
        });

        YAxis yAxisLeft = equalizerChart.getAxisLeft();
        // ±15 replaces the ±12 set by initChartCommon.
        yAxisLeft.setAxisMaximum(15.0f);
        yAxisLeft.setAxisMinimum(-15.0f);

        ((CustomMarkerView)equalizerChart.getMarker()).setBands(linkFilters);

        // The marker receives the same sorted band list just before; that step requires the
        // chart's marker to be a CustomMarkerView, as initChart and initChartCommon install.
        equalizerChart.setData(lineData);
        equalizerChart.notifyDataSetChanged();

        equalizerChart.invalidate();
    }

    /**
     * Plots the array that v_2.E returns for the stored getOriLeft samples, one point per element
     * at x = its index.
     */
    public static void updateChartPulse(Context context,LineChart equalizerChart) {
        ArrayList<Entry> chartValues = new ArrayList<>();

        float[] originalSamples = AudioEffectProcessor.getInstance().config.getFirFilter().getOriLeft();
        // A null or empty sample array clears the chart's data so it shows its no-data text
        // instead of an old plot, and nothing else is built.
        if (originalSamples == null || originalSamples.length == 0) {
            equalizerChart.setData(null);
            equalizerChart.notifyDataSetChanged();
            equalizerChart.invalidate();
            return;
        }

        float[] pulseResponse = v_2.E(originalSamples);

        // 为每个样本添加一个点
        for (int i = 0; i < pulseResponse.length; i++) {
            chartValues.add(new Entry(i, pulseResponse[i]));
        }

        int color = c_2.getThemeColor(com.xuexiang.xpage.R.attr.colorAccent,context);
        LineDataSet set1;
        set1 = new LineDataSet(chartValues, MyApp.instance.getString(R.string.combinedEq));

        // line mode
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        // circle color
        set1.setCircleColor(color);
        // line color
        set1.setColor(color);
        // value
        set1.setDrawValues(true);
        // circle hole
        set1.setDrawCircleHole(false);
        // visible
        set1.setVisible(true);
        // drawHighlight
        set1.setDrawHighlightIndicators(true);

        set1.setLineWidth(3f);

        set1.setDrawCircles(true);

        LineData lineData = new LineData(set1);

        lineData.setDrawValues(false);

        lineData.setValueTextSize(10f);

        lineData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return LayoutBuilder.concat(NumberUtils.format(value, 1), " db");
            }
        });
        XAxis xAxisBottom = equalizerChart.getXAxis();
        // With 100 elements the last x is 99 and the axis maximum 118.8; the y range is fixed at
        // ±1.
        xAxisBottom.setAxisMaximum(lineData.getXMax() * 1.2f);
        xAxisBottom.setGranularity(1);

        YAxis yAxisLeft = equalizerChart.getAxisLeft();
        yAxisLeft.setAxisMaximum(1.0f);
        yAxisLeft.setAxisMinimum(-1.0f);

        equalizerChart.setData(lineData);
        equalizerChart.notifyDataSetChanged();

        equalizerChart.invalidate();
    }

    // 线性插值：把x从[xi, n]映射到[x0, x1]
    private static float ntrp(float x, float xi, float n, float x0, float x1) {
        // ntrp(1000, 0, 2000, 20, 20000) = 19980 · 1000 / 2000 + 20 = 10010; x equal to xi maps to
        // x0 and x equal to n maps to x1.
        return (x1 - x0) * (x - xi) / (n - xi) + x0;
    }

    /**
     * Only the last call within 500 ms runs: calls at 0, 200 and 400 ms produce one update at
     * about 900 ms, on the main thread.
     */
    public static void updateChartDelay(Context context,LineChart eqChart){
        // Cancelling and purging the previous Timer drops its pending task and ends its thread, so
        // only the newest call's update runs.
        if (updateTimer != null){
            updateTimer.cancel();
            updateTimer.purge();
            updateTimer = null;
        }

        // Each call makes a new Timer whose thread runs the task after 500 ms; the task only posts
        // updateChart to the UI thread, because views must be changed on that thread.
        updateTimer = new Timer();
        updateTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                ThreadUtils.runOnUiThread(() -> updateChart(context,eqChart));
            }
        },500);
    }
}
