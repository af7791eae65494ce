package k3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;

/**
 * Views the caller looks up itself; the constructor takes them in the order it passes them.
 */
public final class Eq2Binding implements z1.a_2 {
    public final LineChart lineChart;
    public final RecyclerView recyclerView;
    public final LinearLayout root;

    public Eq2Binding(LinearLayout rootView, LineChart lineChart, RecyclerView recyclerView) {
        this.root = rootView;
        this.lineChart = lineChart;
        this.recyclerView = recyclerView;
    }

    @Override
    public final View getRoot() { return root; }
}
