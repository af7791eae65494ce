/*
 * Holds the graphic equaliser screen's eight views: the root, a line chart, a spinner, the preamp
 * label, reset control and vertical seek bar, a recycler view and a toolbar. getRoot returns the
 * root LinearLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;

import com.dranenex.app.components.VerticalSeekBar;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Views the caller looks up itself; the constructor takes them in the order it passes them.
 */
public final class DspGraphicEqBinding implements z1.a_2 {
    public final LineChart chart;
    public final AppCompatSpinner spinner;
    public final TextView preampText;
    /**
     * The reset control is a plain TextView, not a Button.
     */
    public final TextView resetPreampButton;
    public final RecyclerView recyclerView;
    public final VerticalSeekBar preampSeekBar;
    public final MaterialToolbar toolbar;
    public final LinearLayout root;

    /**
     * The arguments are stored unchecked. preampText and resetPreampButton are both TextViews, so
     * passing them in swapped order still compiles; the caller's order must match this signature.
     */
    public DspGraphicEqBinding(LinearLayout rootView, LineChart chart, AppCompatSpinner spinner,
                               TextView preampText, TextView resetPreampButton,
                               RecyclerView recyclerView, VerticalSeekBar preampSeekBar,
                               MaterialToolbar toolbar) {
        this.root = rootView;
        this.chart = chart;
        this.spinner = spinner;
        this.preampText = preampText;
        this.resetPreampButton = resetPreampButton;
        this.recyclerView = recyclerView;
        this.preampSeekBar = preampSeekBar;
        this.toolbar = toolbar;
    }

    @Override
    public final View getRoot() { return root; }
}
