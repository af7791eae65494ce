/*
 * Holds a Switch, one ArcSeekBar, step-down, step-up and reset buttons and a StatefulLayout under
 * a LinearLayout root as final fields.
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
public final class PanBinding implements z1.a_2 {
    public final Switch enableSwitch;
    public final ArcSeekBar panProgress;
    /**
     * The three XUIAlphaImageButton fields differ only by name, so which view each holds is fixed
     * by the order the caller passes them.
     */
    public final XUIAlphaImageButton stepDownButton;
    public final XUIAlphaImageButton stepUpButton;
    public final XUIAlphaImageButton resetButton;
    public final StatefulLayout stateLayout;
    public final LinearLayout root;

    /**
     * Stores each argument as given, with no null checks.
     */
    public PanBinding(LinearLayout rootView, Switch enableSwitch, ArcSeekBar panProgress,
                      XUIAlphaImageButton stepDownButton, XUIAlphaImageButton stepUpButton,
                      XUIAlphaImageButton resetButton, StatefulLayout stateLayout) {
        this.root = rootView;
        this.enableSwitch = enableSwitch;
        this.panProgress = panProgress;
        this.stepDownButton = stepDownButton;
        this.stepUpButton = stepUpButton;
        this.resetButton = resetButton;
        this.stateLayout = stateLayout;
    }

    /**
     * Returns the rootView kept in root.
     */
    @Override
    public final View getRoot() { return root; }
}
