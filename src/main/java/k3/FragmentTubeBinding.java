/*
 * Bundles the views of one screen: an on/off Switch, four ArcSeekBars (dist, gain, mix, q), each
 * paired with a minus and a plus button, a reset button and a StatefulLayout, all under a
 * LinearLayout root that getRoot returns. The object only holds references and does no lookup or
 * listener wiring, so whoever builds it must set those up.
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
public final class FragmentTubeBinding implements z1.a_2 {
    /**
     * One seek bar, one minus and one plus button exist per control, and each group declares them
     * in the same dist, gain, mix, q order.
     */
    public final Switch tubeSwitch;
    public final ArcSeekBar distSeekBar;
    public final ArcSeekBar gainSeekBar;
    public final ArcSeekBar mixSeekBar;
    public final ArcSeekBar qSeekBar;
    public final XUIAlphaImageButton distMinus;
    public final XUIAlphaImageButton gainMinus;
    public final XUIAlphaImageButton mixMinus;
    public final XUIAlphaImageButton qMinus;
    public final XUIAlphaImageButton distPlus;
    public final XUIAlphaImageButton gainPlus;
    public final XUIAlphaImageButton mixPlus;
    public final XUIAlphaImageButton qPlus;
    public final XUIAlphaImageButton resetButton;
    public final StatefulLayout statefulLayout;
    public final LinearLayout root;

    /**
     * The minus buttons come as a group before the plus buttons, so two swapped arguments of the
     * same type still compile and silently bind the wrong button. No argument is checked, so a
     * null passed in stays null in its field.
     */
    public FragmentTubeBinding(LinearLayout rootView, Switch tubeSwitch, ArcSeekBar distSeekBar,
                               ArcSeekBar gainSeekBar, ArcSeekBar mixSeekBar, ArcSeekBar qSeekBar,
                               XUIAlphaImageButton distMinus, XUIAlphaImageButton gainMinus,
                               XUIAlphaImageButton mixMinus, XUIAlphaImageButton qMinus,
                               XUIAlphaImageButton distPlus, XUIAlphaImageButton gainPlus,
                               XUIAlphaImageButton mixPlus, XUIAlphaImageButton qPlus,
                               XUIAlphaImageButton resetButton, StatefulLayout statefulLayout) {
        this.root = rootView;
        this.tubeSwitch = tubeSwitch;
        this.distSeekBar = distSeekBar;
        this.gainSeekBar = gainSeekBar;
        this.mixSeekBar = mixSeekBar;
        this.qSeekBar = qSeekBar;
        this.distMinus = distMinus;
        this.gainMinus = gainMinus;
        this.mixMinus = mixMinus;
        this.qMinus = qMinus;
        this.distPlus = distPlus;
        this.gainPlus = gainPlus;
        this.mixPlus = mixPlus;
        this.qPlus = qPlus;
        this.resetButton = resetButton;
        this.statefulLayout = statefulLayout;
    }

    /**
     * Returns the outer LinearLayout given as rootView, not any inner view.
     */
    @Override
    public final View getRoot() { return root; }
}
