/*
 * Binds one Switch, one ArcSeekBar, three XUIAlphaImageButton views and a StatefulLayout under a
 * LinearLayout root, filled once through the constructor.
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
public final class FullgainBinding implements z1.a_2 {
    public final Switch zengyiSwitch;
    public final ArcSeekBar initial;
    /**
     * zengyiDown, zengyiUp and resetRight share a type, so which view each holds rests on the
     * argument order at the call site.
     */
    public final XUIAlphaImageButton zengyiDown;
    public final XUIAlphaImageButton zengyiUp;
    public final XUIAlphaImageButton resetRight;
    public final StatefulLayout stateful;
    public final LinearLayout root;

    /**
     * Assigns each argument to its field without null checks; rootView becomes root.
     */
    public FullgainBinding(LinearLayout rootView, Switch zengyiSwitch, ArcSeekBar initial,
                           XUIAlphaImageButton zengyiDown, XUIAlphaImageButton zengyiUp,
                           XUIAlphaImageButton resetRight, StatefulLayout stateful) {
        this.root = rootView;
        this.zengyiSwitch = zengyiSwitch;
        this.initial = initial;
        this.zengyiDown = zengyiDown;
        this.zengyiUp = zengyiUp;
        this.resetRight = resetRight;
        this.stateful = stateful;
    }

    /**
     * Returns the rootView captured at construction.
     */
    @Override
    public final View getRoot() { return root; }
}
