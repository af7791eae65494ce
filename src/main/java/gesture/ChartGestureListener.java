package gesture;

import android.view.MotionEvent;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.listener.OnChartGestureListener;

/**
 * Gestures on an EQ chart: the chart zooms by pinching (double-tap zoom is off), and a double tap
 * brings it back to the full view.
 */
public final class ChartGestureListener implements OnChartGestureListener {
    public final LineChart chart;

    public ChartGestureListener(LineChart chart) {
        this.chart = chart;
    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {
        chart.fitScreen();
    }
}
