/*
 * Holds sixteen view references, a root LinearLayout plus fifteen child views, as public final
 * fields so callers reach them without repeated lookups. Nothing is inflated or looked up here:
 * the caller finds each view itself and passes all of them to the constructor, which stores them
 * unchanged. The fields never change after construction, and getRoot hands back the root layout
 * that was passed first.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dranenex.app.components.RocoKnobLinear;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Views the caller looks up itself; the constructor takes them in the order it passes them.
 */
public final class DspParametricEqBinding implements z1.a_2 {
    public final Spinner bandWidthSpinner;
    public final LineChart chart;
    public final LinearLayout clearAllButton;
    public final Spinner filterSpinner;
    public final LinearLayout bandGainsButton;
    /**
     * freqKnob, gainKnob and qKnob share one type, so the compiler will not catch two of them
     * swapped in the constructor call.
     */
    public final RocoKnobLinear freqKnob;
    public final RocoKnobLinear gainKnob;
    public final RocoKnobLinear qKnob;
    public final RecyclerView bandList;
    public final AppCompatSeekBar preampSeekBar;
    public final TextView preampResetButton;
    public final TextView preampValueText;
    public final SwitchCompat bypassSwitch;
    public final MaterialToolbar toolbar;
    public final LinearLayout contentLayout;
    public final LinearLayout root;

    /**
     * Stores each argument as given with no null check, so a null passed in stays null in its
     * field. rootView comes first among the parameters although root is declared last. The two
     * Spinner and several LinearLayout parameters can also be swapped without a compile error.
     */
    public DspParametricEqBinding(LinearLayout rootView, Spinner bandWidthSpinner, LineChart chart,
                                  LinearLayout clearAllButton, Spinner filterSpinner,
                                  LinearLayout bandGainsButton, RocoKnobLinear freqKnob,
                                  RocoKnobLinear gainKnob, RocoKnobLinear qKnob,
                                  RecyclerView bandList, AppCompatSeekBar preampSeekBar,
                                  TextView preampResetButton, TextView preampValueText,
                                  SwitchCompat bypassSwitch, MaterialToolbar toolbar,
                                  LinearLayout contentLayout) {
        this.root = rootView;
        this.bandWidthSpinner = bandWidthSpinner;
        this.chart = chart;
        this.clearAllButton = clearAllButton;
        this.filterSpinner = filterSpinner;
        this.bandGainsButton = bandGainsButton;
        this.freqKnob = freqKnob;
        this.gainKnob = gainKnob;
        this.qKnob = qKnob;
        this.bandList = bandList;
        this.preampSeekBar = preampSeekBar;
        this.preampResetButton = preampResetButton;
        this.preampValueText = preampValueText;
        this.bypassSwitch = bypassSwitch;
        this.toolbar = toolbar;
        this.contentLayout = contentLayout;
    }

    /**
     * Returns the first constructor argument, the outer LinearLayout, typed as a plain View.
     */
    @Override
    public final View getRoot() { return root; }
}
