/*
 * Holds a Switch, an ArcSeekBar, an XUIAlphaTextView, three XUIAlphaImageButton views and a
 * StatefulLayout under a LinearLayout root, as final fields set in one constructor call.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.dranenex.app.components.ArcSeekBar;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.xuexiang.xui.widget.alpha.XUIAlphaTextView;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

/**
 * Views the caller looks up itself; the constructor takes them in the order it passes them.
 */
public final class LimiterBinding implements z1.a_2 {
    /**
     * stepDownButton, stepUpButton and resetButton share one type and take the second, sixth and
     * seventh constructor positions, so a misordered call swaps them with no compile error.
     */
    public final XUIAlphaImageButton stepDownButton;
    public final XUIAlphaTextView valueText;
    public final Switch enableSwitch;
    public final ArcSeekBar gainProgress;
    public final XUIAlphaImageButton stepUpButton;
    public final XUIAlphaImageButton resetButton;
    public final StatefulLayout stateLayout;
    public final LinearLayout root;

    /**
     * Copies arguments into fields as given; rootView becomes root.
     */
    public LimiterBinding(LinearLayout rootView, XUIAlphaImageButton stepDownButton,
                          XUIAlphaTextView valueText, Switch enableSwitch, ArcSeekBar gainProgress,
                          XUIAlphaImageButton stepUpButton, XUIAlphaImageButton resetButton,
                          StatefulLayout stateLayout) {
        this.root = rootView;
        this.stepDownButton = stepDownButton;
        this.valueText = valueText;
        this.enableSwitch = enableSwitch;
        this.gainProgress = gainProgress;
        this.stepUpButton = stepUpButton;
        this.resetButton = resetButton;
        this.stateLayout = stateLayout;
    }

    /**
     * Returns the rootView held in root.
     */
    @Override
    public final View getRoot() { return root; }
}
