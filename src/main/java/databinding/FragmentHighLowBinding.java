/*
 * Groups a Switch, two ArcSeekBar controls, five XUIAlphaImageButton views and a StatefulLayout
 * under a LinearLayout root, exposed as final fields set once at construction.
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
public final class FragmentHighLowBinding implements z1.a_2 {
    public final Switch enableSwitch;
    public final ArcSeekBar lowGainBar;
    public final ArcSeekBar highGainBar;
    /**
     * button to button4 are told apart only by the position in which the caller passes them; their
     * names say nothing of their role.
     */
    public final XUIAlphaImageButton button;
    public final XUIAlphaImageButton button1;
    public final XUIAlphaImageButton button2;
    public final XUIAlphaImageButton button3;
    public final XUIAlphaImageButton button4;
    public final StatefulLayout stateLayout;
    public final LinearLayout root;

    /**
     * Ten arguments copied into fields without checks; lowGainBar and highGainBar share a type, so
     * passing them swapped compiles and exchanges them.
     */
    public FragmentHighLowBinding(LinearLayout rootView, Switch enableSwitch,
                                  ArcSeekBar lowGainBar, ArcSeekBar highGainBar,
                                  XUIAlphaImageButton button, XUIAlphaImageButton button1,
                                  XUIAlphaImageButton button2, XUIAlphaImageButton button3,
                                  XUIAlphaImageButton button4, StatefulLayout stateLayout) {
        this.root = rootView;
        this.enableSwitch = enableSwitch;
        this.lowGainBar = lowGainBar;
        this.highGainBar = highGainBar;
        this.button = button;
        this.button1 = button1;
        this.button2 = button2;
        this.button3 = button3;
        this.button4 = button4;
        this.stateLayout = stateLayout;
    }

    /**
     * Returns root, the rootView passed in.
     */
    @Override
    public final View getRoot() { return root; }
}
