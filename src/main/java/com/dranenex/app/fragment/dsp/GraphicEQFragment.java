/*
 * Shows and edits a graphic equalizer whose bands come from one of three lists in the shared
 * EffectManager config, picked by an integer type 0, 1 or 2. The current band list feeds two
 * views. One is a horizontal RecyclerView through BandAdapter. The other is a line chart of gain
 * per band, which updateChartCommon rebuilds from whatever type the config holds at that moment.
 * Mode changes, resets and the enable switch write into the config and then reach the audio effect
 * through EffectManager.apply, either directly or through a 300 ms debounced timer.
 */
package com.dranenex.app.fragment.dsp;

import com.dranenex.app.R;
import views.ViewLookup;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.v_2;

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
import com.dranenex.app.core.BaseBindingFragment;
import com.dranenex.app.model.Band;
import com.dranenex.app.model.Event;
import com.dranenex.app.utils.ThemeUtil;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.simple.AdapterItem;
import com.xuexiang.xui.adapter.simple.XUISimpleAdapter;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xui.widget.alpha.XUIAlphaButton;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.popupwindow.popup.XUISimplePopup;
import com.xuexiang.xutil.display.DensityUtils;

import adapter.BandAdapter;
import adapter.CheckChangeListener;
import adapter.DeleteSongsListener;

import effect.EffectManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import databinding.FragmentGraphicEqBinding;

import text.FormatUtil;

import effect.EffectType;
import event.MessageBus;

import listener.DialogActionListener;

@Page(name = "图形均衡器")
public class GraphicEQFragment extends BaseBindingFragment<FragmentGraphicEqBinding> {

    /**
     * Created on the first mode click and reused afterwards, so its item order stays fixed for the
     * positions selectMode receives.
     */
    private XUISimplePopup simplePopup;

    private BandAdapter eq2Adapter;

    /**
     * Holds the pending debounce timer; it is cancelled and replaced on every updateEffect call.
     */
    private Timer timer;

    private float scale = 100;

    @Override
    public void initViews() {
        // Types 0, 1 and 2 select the 10-band A, 10-band B and 31-band lists; the same mapping is
        // repeated in resetEqBands, selectMode and updateChartCommon, so all of them must change
        // together.
        int geqType = EffectManager.getInstance().config.getGraphicEqType();
        if (geqType == 0) {
            binding.modeButton.setText("M10A");
            initFreqCom(EffectManager.getInstance().config.getGeq10BandsA());
        } else if (geqType == 1) {
            binding.modeButton.setText("M10B");
            initFreqCom(EffectManager.getInstance().config.getGeq10BandsB());
        } else if (geqType == 2) {
            binding.modeButton.setText("M31");
            initFreqCom(EffectManager.getInstance().config.getGeq31Bands());
        }
        binding.eqSwitch.setChecked(EffectManager.getInstance().config.isEnabledGraphicEq());

        // initChartCommon sets the fixed styling first; updateChartCommon then loads the current
        // bands and widens the Y range to ±15.
        initChartCommon();
        updateChartCommon();

        binding.modeButton.setOnClickListener(new ViewClickListener(this, 0));
    }

    @Override
    public void initListeners() {
        binding.eqSwitch.setOnCheckedChangeListener(new CheckChangeListener(5));
        binding.resetButton.setOnClickListener(new ViewClickListener(this, 1));
    }

    private void initChartCommon() {
        List<Entry> entrieCommon = new ArrayList<>();

        binding.chart.zoom(1.0f, 1.0f, 0, 0);
        binding.chart.setBackgroundColor(Color.WHITE);
        Description description = binding.chart.getDescription();
        description.setText("普通增益曲线");
        description.setEnabled(true);

        binding.chart.setTouchEnabled(true);
        binding.chart.setDrawGridBackground(false);
        binding.chart.setDragEnabled(true);
        binding.chart.setScaleEnabled(true);
        binding.chart.setScaleXEnabled(true);
        // Only horizontal scaling is allowed, so pinch zoom stretches the band spacing while the
        // gain range stays fixed.
        binding.chart.setScaleYEnabled(false);
        binding.chart.getLegend().setEnabled(false);
        binding.chart.setDoubleTapToZoomEnabled(false);
        binding.chart.animateXY(1000, 1000);
        binding.chart.setPinchZoom(true);
        XAxis xAxis = binding.chart.getXAxis();
        // The maximum set here is replaced by updateChartCommon from the data; the minimum of -100
        // leaves one band step of room left of the first point at x 0.
        xAxis.setAxisMinimum(-100);
        xAxis.setAxisMaximum(1000);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // X values are band indices times 100, not frequencies, so the tick labels are blanked.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return "";
            }
        });
        YAxis axisLeft = binding.chart.getAxisLeft();
        YAxis axisRight = binding.chart.getAxisRight();
        axisRight.setEnabled(false);
        axisLeft.setAxisMaximum(12);
        axisLeft.setAxisMinimum(-12);
        axisLeft.setGranularity(0.1f);
        axisLeft.setDrawZeroLine(true);
        axisLeft.setXOffset(10);

        int colorRes;
        if (ThemeUtil.getTheme().equals(ThemeUtil.blackTheme)) {
            colorRes = ColorUtils.getColor(2131099717);
        } else {
            colorRes = ColorUtils.getColor(2131099716);
        }

        LineDataSet dataSet = new LineDataSet(entrieCommon, "带宽增益");
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        dataSet.setCircleColor(colorRes);
        dataSet.setColor(colorRes);
        dataSet.setDrawValues(true);
        dataSet.setDrawCircleHole(false);
        dataSet.setVisible(true);
        dataSet.setDrawHighlightIndicators(true);

        LineData lineData = new LineData(dataSet);
        lineData.setDrawValues(true );
        lineData.setValueTextSize(10f);
        lineData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return FormatUtil.withUnit(NumberUtils.format(value, 1), " db");
            }
        });

        // Dashed red line at 0 dB marks the flat level that a reset brings every band back to.
        LimitLine ll = new LimitLine(0f);
        ll.setLineWidth(1f);
        ll.setLineColor(Color.RED);
        ll.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
        ll.setLabel("基线");
        ll.enableDashedLine(10f, 10f, 0f);
        axisLeft.addLimitLine(ll);

        binding.chart.setNoDataText("暂无滤波器");
    }

    private void initFreqCom(List<Band> bands) {
        // A new adapter is built on each call and replaces any earlier one on the RecyclerView.
        eq2Adapter = new BandAdapter(getActivity(), this);
        binding.recyclerView.setAdapter(eq2Adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Keeps up to 31 scrolled-off item views cached instead of rebinding them.
        binding.recyclerView.setItemViewCacheSize(31);
        eq2Adapter.setData(bands);
    }

    /**
     * Static because it only touches the shared EffectManager and the message bus, not this
     * fragment's views.
     */
    private static void applyEqSwitch(CompoundButton buttonView, boolean isChecked) {
        Event event = new Event();
        // A downVolume event is posted before the config change and apply, and an upVolume event
        // after, so the switch is bracketed by the two posts in that order.
        event.setCommand(Event.Command.downVolume);
        MessageBus.getDefault().post(event);
        EffectManager.getInstance().config.setEnabledGraphicEq(isChecked);
        EffectManager.getInstance().apply();
        event = new Event();
        event.setCommand(Event.Command.upVolume);
        MessageBus.getDefault().post(event);
    }

    private void resetEqBands(MaterialDialog dialog, DialogAction which) {
        int geqType = EffectManager.getInstance().config.getGraphicEqType();
        List<Band> bands = null;
        if (geqType == 0) {
            bands = EffectManager.getInstance().config.getGeq10BandsA();
        } else if (geqType == 1) {
            bands = EffectManager.getInstance().config.getGeq10BandsB();
        } else if (geqType == 2) {
            bands = EffectManager.getInstance().config.getGeq31Bands();
        }
        // Each band is zeroed and pushed to EffectManager with the current type; the adapter, the
        // chart and the debounced apply then all follow from the same list.
        for (Band band : bands) {
            band.setGain(0);
            EffectManager.getInstance().updateBand(band, geqType);
        }
        eq2Adapter.setData(bands);
        updateChartCommon();
        updateEffect();
    }

    private void showResetDialog(View view) {
        // Only the positive button has a listener, so the negative button or dismissing the dialog
        // leaves the bands unchanged.
        new MaterialDialog.Builder(getContext()).title(2131952027).content(2131951996).positiveText(2131951756).negativeText(2131951747).onPositive(new DeleteSongsListener(8, this)).show();
    }

    private void onModeClick(View view) {
        showGraphicEqMode();
    }

    /**
     * Position follows the popup's string order M10A, M10B, M31 and is stored directly as the
     * graphic EQ type, so it doubles as the 0/1/2 type code.
     */
    private void selectMode(XUISimpleAdapter adapter, AdapterItem item, int position) {
        if (position == 0) {
            XToastUtils.toast("已切换为10段A型均衡器");
            List<Band> bandsA = EffectManager.getInstance().config.getGeq10BandsA();
            eq2Adapter.setData(bandsA);
        } else if (position == 1) {
            List<Band> bandsB = EffectManager.getInstance().config.getGeq10BandsB();
            eq2Adapter.setData(bandsB);
            XToastUtils.toast("已切换为10段B型均衡器");
        } else if (position == 2) {
            List<Band> bands31 = EffectManager.getInstance().config.getGeq31Bands();
            eq2Adapter.setData(bands31);
            XToastUtils.toast("已切换为31段均衡器");
        }
        binding.modeButton.setText(item.getTitle());
        // Stored before updateChartCommon, which reads the type from the config; swapping the
        // order would draw the previous mode's bands.
        EffectManager.getInstance().config.setGraphicEqType(position);
        updateEffect();
        updateChartCommon();
    }

    // Entry points through which the listener classes reach the handlers above.
    public static void dispatchResetEqBands(GraphicEQFragment fragment, MaterialDialog dialog, DialogAction action) {
        fragment.resetEqBands(dialog, action);
    }

    public static void dispatchEqSwitch(CompoundButton button, boolean isChecked) {
        applyEqSwitch(button, isChecked);
    }

    public static void dispatchSelectMode(GraphicEQFragment fragment, XUISimpleAdapter adapter, AdapterItem item, int position) {
        fragment.selectMode(adapter, item, position);
    }

    public static void dispatchModeClick(GraphicEQFragment fragment, View view) {
        fragment.onModeClick(view);
    }

    public static void dispatchResetClick(GraphicEQFragment fragment, View view) {
        fragment.showResetDialog(view);
    }

    private void showGraphicEqMode() {
        // Later clicks reuse the existing popup and only anchor it again below the mode button.
        if (simplePopup != null) {
            simplePopup.showDown(binding.modeButton);
            return;
        }
        simplePopup = new XUISimplePopup(getContext(), new String[]{"M10A", "M10B", "M31"});
        // The popup width is 170 dp converted to pixels for the current display density.
        simplePopup.create(DensityUtils.dip2px(getContext(), 170), new DialogActionListener(9, this)).setHasDivider(true).showDown(binding.modeButton);
    }

    // Applies the effect 300 ms after the last change.
    private void updateEffect() {
        // Cancelling the previous timer drops its pending task, so a burst of changes within 300
        // ms ends in a single apply.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        // The task captures its own Timer in current rather than reading the field, because by the
        // time it runs the field may already point at a newer timer.
        final Timer current = new Timer();
        timer = current;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread, not the UI thread; the v_2 message with
                // EffectType.graphicEq is posted before the apply.
                v_2 command = new v_2(5, 0);
                command.b = EffectType.graphicEq;
                MessageBus.getDefault().post(command);
                EffectManager.getInstance().apply();
                // Cancelling its own timer after the single run lets the Timer thread finish.
                current.cancel();
            }
        }, 300);
    }

    public void updateChartCommon() {
        List<Band> bands = null;
        List<Entry> entrieCommon = new ArrayList<>();
        int geqType = EffectManager.getInstance().config.getGraphicEqType();
        if (geqType == 0) {
            bands = EffectManager.getInstance().config.getGeq10BandsA();
        } else if (geqType == 1) {
            bands = EffectManager.getInstance().config.getGeq10BandsB();
        } else if (geqType == 2) {
            bands = EffectManager.getInstance().config.getGeq31Bands();
        }
        // The TreeMap sorts bands by ascending frequency; two bands with the same frequency
        // collapse to the one added last.
        TreeMap<Float, Band> treeMap = new TreeMap<>();
        for (Band equalizerBand : bands) {
            treeMap.put(equalizerBand.getFreq(), equalizerBand);
        }
        List<Band> sortedList = new ArrayList<>(treeMap.values());

        for (int i = 0; i < sortedList.size(); i++) {
            Band band = sortedList.get(i);
            // X is the sorted index times 100, evenly spaced whatever the frequencies are; for
            // example, 10 bands give x values 0 to 900.
            entrieCommon.add(new Entry(i * 100, band.getGain()));
        }

        int colorRes;
        if (ThemeUtil.getTheme().equals(ThemeUtil.blackTheme)) {
            colorRes = ColorUtils.getColor(2131099717);
        } else {
            colorRes = ColorUtils.getColor(2131099716);
        }

        LineDataSet dataSet = new LineDataSet(entrieCommon, "普通增益曲线");
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        dataSet.setCircleColor(colorRes);
        dataSet.setColor(colorRes);
        dataSet.setDrawValues(true);
        dataSet.setDrawCircleHole(false);
        dataSet.setVisible(true);
        dataSet.setDrawHighlightIndicators(true);
        dataSet.setLineWidth(3.0f);
        dataSet.setDrawCircles(true);

        LineData lineData = new LineData(dataSet);
        // LineData.setDrawValues applies to every set it holds, so this turns off the per-point
        // labels the set enabled above.
        lineData.setDrawValues(false);
        lineData.setValueTextSize(10f);
        lineData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return FormatUtil.withUnit(NumberUtils.format(value, 1), " db");
            }
        });

        XAxis xAxis = binding.chart.getXAxis();
        // Leaves 20% headroom to the right of the last point: with 10 bands xMax is 900, so the
        // axis ends at 1080; with 31 bands, 3000 gives 3600.
        xAxis.setAxisMaximum(lineData.getXMax() * 1.2f);
        xAxis.setGranularity(1.0f);
        YAxis axisLeft = binding.chart.getAxisLeft();
        // Once data is loaded, ±15 replaces the ±12 set in initChartCommon.
        axisLeft.setAxisMaximum(15);
        axisLeft.setAxisMinimum(-15);

        // notifyDataSetChanged recomputes the ranges from the new data before invalidate redraws
        // the chart.
        binding.chart.setData(lineData);
        binding.chart.notifyDataSetChanged();
        binding.chart.invalidate();
    }

    @Override
    public FragmentGraphicEqBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // Inflated with attach set to false; when attachToParent is set, the root is added to
        // container here, before the children are checked.
        View root = inflater.inflate(R.layout.graphic_eq, container, false);
        if (attachToParent) {
            container.addView(root);
        }
        // missingId is advanced before each lookup, so when a view is absent it names that view in
        // the exception message.
        int missingId = R.id.chart2;
        LineChart chart = (LineChart) ViewLookup.findChildView(R.id.chart2, root);
        if (chart != null) {
            missingId = R.id.enable_switch;
            Switch eqSwitch = (Switch) ViewLookup.findChildView(R.id.enable_switch, root);
            if (eqSwitch != null) {
                missingId = R.id.recycler_view2;
                RecyclerView recyclerView = (RecyclerView) ViewLookup.findChildView(R.id.recycler_view2, root);
                if (recyclerView != null) {
                    missingId = 2131296806;
                    // This view and state_layout are only checked for presence and are not passed
                    // to the binding.
                    if (ViewLookup.findChildView(2131296806, root) != null) {
                        missingId = R.id.mode_button;
                        XUIAlphaButton modeButton = (XUIAlphaButton) ViewLookup.findChildView(R.id.mode_button, root);
                        if (modeButton != null) {
                            missingId = R.id.view2;
                            XUIAlphaImageButton resetButton = (XUIAlphaImageButton) ViewLookup.findChildView(R.id.view2, root);
                            if (resetButton != null) {
                                missingId = R.id.state_layout;
                                if (ViewLookup.findChildView(R.id.state_layout, root) != null) {
                                    // The root must be a LinearLayout, or the cast fails.
                                    return new FragmentGraphicEqBinding((LinearLayout) root, chart, eqSwitch, recyclerView, modeButton, resetButton);
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
