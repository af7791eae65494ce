/*
 * Holds fifteen views under a LinearLayout root: a Switch, four ArcSeekBar controls with a down
 * and an up XUIAlphaImageButton for each, a reset button and a StatefulLayout. The caller supplies
 * every view. The constructor stores the references in final fields, and getRoot returns the root.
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
public final class FlangerBinding implements z1.a_2 {
    public final Switch enabled;
    /**
     * The four seek bars carry a reverb prefix that their buttons lack. They pair with their
     * buttons only by the part after the prefix: delay, feedback, lfodepth and lfofreq.
     */
    public final ArcSeekBar reverbDelay;
    public final ArcSeekBar reverbFeedback;
    public final ArcSeekBar reverbLfodepth;
    public final ArcSeekBar reverbLfofreq;
    /**
     * Down buttons follow the same delay, feedback, lfodepth, lfofreq order as the seek bars, and
     * the up buttons below repeat that order.
     */
    public final XUIAlphaImageButton delayDown;
    public final XUIAlphaImageButton feedbackDown;
    public final XUIAlphaImageButton lfodepthDown;
    public final XUIAlphaImageButton lfofreqDown;
    public final XUIAlphaImageButton delayUp;
    public final XUIAlphaImageButton feedbackUp;
    public final XUIAlphaImageButton lfodepthUp;
    public final XUIAlphaImageButton lfofreqUp;
    public final XUIAlphaImageButton reset;
    public final StatefulLayout stateful;
    public final LinearLayout root;

    /**
     * Nine image button parameters run in a row: four down, four up and reset. Swapping any two
     * still compiles, so call sites must keep this order.
     */
    public FlangerBinding(LinearLayout rootView, Switch enabled, ArcSeekBar reverbDelay,
                          ArcSeekBar reverbFeedback, ArcSeekBar reverbLfodepth,
                          ArcSeekBar reverbLfofreq, XUIAlphaImageButton delayDown,
                          XUIAlphaImageButton feedbackDown, XUIAlphaImageButton lfodepthDown,
                          XUIAlphaImageButton lfofreqDown, XUIAlphaImageButton delayUp,
                          XUIAlphaImageButton feedbackUp, XUIAlphaImageButton lfodepthUp,
                          XUIAlphaImageButton lfofreqUp, XUIAlphaImageButton reset,
                          StatefulLayout stateful) {
        // The references are stored as given, with no null check on any argument.
        this.root = rootView;
        this.enabled = enabled;
        this.reverbDelay = reverbDelay;
        this.reverbFeedback = reverbFeedback;
        this.reverbLfodepth = reverbLfodepth;
        this.reverbLfofreq = reverbLfofreq;
        this.delayDown = delayDown;
        this.feedbackDown = feedbackDown;
        this.lfodepthDown = lfodepthDown;
        this.lfofreqDown = lfofreqDown;
        this.delayUp = delayUp;
        this.feedbackUp = feedbackUp;
        this.lfodepthUp = lfodepthUp;
        this.lfofreqUp = lfofreqUp;
        this.reset = reset;
        this.stateful = stateful;
    }

    /**
     * Returns the root stored by the constructor.
     */
    @Override
    public final View getRoot() { return root; }
}
