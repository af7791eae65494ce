/*
 * Holds three visualization views, SpectrumView2, RmsView and WaveView, under a plain LinearLayout
 * root, not a LinearLayoutCompat as in the sibling bindings.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import com.dranenex.app.components.SpectrumView2;
import com.dranenex.app.components.vis.RmsView;
import com.dranenex.app.components.vis.WaveView;

/**
 * Views the caller looks up itself; the constructor takes them in the order it passes them.
 */
public final class PlayingVisualizationBinding implements z1.a_2 {
    public final SpectrumView2 spectrumView;
    public final RmsView rmsView;
    public final WaveView waveView;
    public final LinearLayout root;

    /**
     * All three child parameters have different types, so argument order is checked by the
     * compiler.
     */
    public PlayingVisualizationBinding(LinearLayout rootView, SpectrumView2 spectrumView,
                                       RmsView rmsView, WaveView waveView) {
        this.root = rootView;
        this.spectrumView = spectrumView;
        this.rmsView = rmsView;
        this.waveView = waveView;
    }

    /**
     * Returns the LinearLayout passed as rootView.
     */
    @Override
    public final View getRoot() { return root; }
}
