/*
 * Bundles the views of one screen: an on/off Switch, two ArcSeekBars (arcProgressCent and
 * arcProgress), down and up buttons with local variants, a reset button and a StatefulLayout, all
 * under the LinearLayout root that getRoot returns; it only stores what it is given.
 */
package k3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.dranenex.app.components.ArcSeekBar;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

/**
 * Views the caller looks up itself; the constructor takes them in the order it passes them.
 */
public final class TimeScaleBinding implements z1.a_2 {
    public final Switch arcSwitch;
    public final ArcSeekBar arcProgressCent;
    public final ArcSeekBar arcProgress;
    public final XUIAlphaImageButton btnDown;
    public final XUIAlphaImageButton btnDownLocal;
    public final XUIAlphaImageButton btnUp;
    public final XUIAlphaImageButton btnUpLocal;
    public final XUIAlphaImageButton reset;
    public final StatefulLayout statefulLayout;
    public final LinearLayout root;

    /**
     * The four buttons arrive as btnDown, btnDownLocal, btnUp, btnUpLocal, all of one type, so a
     * swapped pair compiles unnoticed; nulls are stored unchecked.
     */
    public TimeScaleBinding(LinearLayout rootView, Switch arcSwitch, ArcSeekBar arcProgressCent,
                            ArcSeekBar arcProgress, XUIAlphaImageButton btnDown,
                            XUIAlphaImageButton btnDownLocal, XUIAlphaImageButton btnUp,
                            XUIAlphaImageButton btnUpLocal, XUIAlphaImageButton reset,
                            StatefulLayout statefulLayout) {
        this.root = rootView;
        this.arcSwitch = arcSwitch;
        this.arcProgressCent = arcProgressCent;
        this.arcProgress = arcProgress;
        this.btnDown = btnDown;
        this.btnDownLocal = btnDownLocal;
        this.btnUp = btnUp;
        this.btnUpLocal = btnUpLocal;
        this.reset = reset;
        this.statefulLayout = statefulLayout;
    }

    /**
     * Returns the rootView passed in, not an inner view.
     */
    @Override
    public final View getRoot() { return root; }
}
