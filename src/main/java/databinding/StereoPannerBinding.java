/*
 * Groups one screen's views as typed fields: an enable Switch, two ArcSeekBar fields (range,
 * time), five XUIAlphaImageButton fields and a StatefulLayout. The constructor only stores the
 * references it is given, and getRoot returns the LinearLayout root; nothing here inflates or
 * finds views.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.dranenex.app.components.ArcSeekBar;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

/**
 * Views the caller looks up itself; the constructor takes them in the order it passes them.
 */
public final class StereoPannerBinding implements z1.a_2 {
    public final Switch enable;
    public final ArcSeekBar range;
    public final ArcSeekBar time;
    public final XUIAlphaImageButton rangeAdd;
    public final XUIAlphaImageButton timeAdd;
    public final XUIAlphaImageButton rangeReduce;
    public final XUIAlphaImageButton timeReduce;
    public final XUIAlphaImageButton reset;
    public final StatefulLayout statefulLayout;
    public final LinearLayout root;

    /**
     * No argument is checked, so a null passed here shows up only when that field is later used;
     * four image-button parameters sit side by side, so swapping two still compiles.
     */
    public StereoPannerBinding(LinearLayout rootView, Switch enable, ArcSeekBar range,
                               ArcSeekBar time, XUIAlphaImageButton rangeAdd,
                               XUIAlphaImageButton timeAdd, XUIAlphaImageButton rangeReduce,
                               XUIAlphaImageButton timeReduce, XUIAlphaImageButton reset,
                               StatefulLayout statefulLayout) {
        this.root = rootView;
        this.enable = enable;
        this.range = range;
        this.time = time;
        this.rangeAdd = rangeAdd;
        this.timeAdd = timeAdd;
        this.rangeReduce = rangeReduce;
        this.timeReduce = timeReduce;
        this.reset = reset;
        this.statefulLayout = statefulLayout;
    }

    /**
     * Exposes the stored LinearLayout as a plain View for code that works through z1.a_2.
     */
    @Override
    public final View getRoot() { return root; }
}
