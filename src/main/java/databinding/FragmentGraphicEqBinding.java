/*
 * Holds six view references for one screen, a LineChart, a Switch, a RecyclerView and two alpha
 * buttons under a LinearLayout root, so callers reach them as public final fields instead of
 * repeated lookups.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.xuexiang.xui.widget.alpha.XUIAlphaButton;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;

/**
 * Views the caller looks up itself; the constructor takes them in the order it passes them.
 */
public final class FragmentGraphicEqBinding implements z1.a_2 {
    public final LineChart chart;
    public final Switch eqSwitch;
    public final RecyclerView recyclerView;
    public final XUIAlphaButton modeButton;
    public final XUIAlphaImageButton resetButton;
    public final LinearLayout root;

    /**
     * Stores each argument unchecked in the field of the same name, with rootView going to root; a
     * null argument is kept as passed.
     */
    public FragmentGraphicEqBinding(LinearLayout rootView, LineChart chart, Switch eqSwitch,
                                    RecyclerView recyclerView, XUIAlphaButton modeButton,
                                    XUIAlphaImageButton resetButton) {
        this.root = rootView;
        this.chart = chart;
        this.eqSwitch = eqSwitch;
        this.recyclerView = recyclerView;
        this.modeButton = modeButton;
        this.resetButton = resetButton;
    }

    /**
     * Returns the rootView given to the constructor.
     */
    @Override
    public final View getRoot() { return root; }
}
