/*
 * Holds twelve views plus the LinearLayout root they sit in: a Switch, three ArcSeekBar controls
 * with a decrease and an increase XUIAlphaImageButton for each, a reset button and a
 * StatefulLayout. The caller finds these views and passes them to the constructor, which stores
 * each reference once in a final field. getRoot hands back the root. Nothing here inflates a
 * layout or looks a view up.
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
public final class DelayReverbBinding implements z1.a_2 {
    public final Switch enabledSwitch;
    public final ArcSeekBar delaySeekBar;
    public final ArcSeekBar mixSeekBar;
    public final ArcSeekBar feedbackSeekBar;
    public final XUIAlphaImageButton delayDecreaseButton;
    public final XUIAlphaImageButton mixDecreaseButton;
    public final XUIAlphaImageButton feedbackDecreaseButton;
    public final XUIAlphaImageButton delayIncreaseButton;
    public final XUIAlphaImageButton mixIncreaseButton;
    public final XUIAlphaImageButton feedbackIncreaseButton;
    public final XUIAlphaImageButton resetButton;
    public final StatefulLayout statusView;
    public final LinearLayout root;

    /**
     * Parameters come in a different order from the field declarations: rootView first, then the
     * switch, the three seek bars, the three decrease buttons, the three increase buttons, reset
     * and the status view. The seven XUIAlphaImageButton parameters in a row share one type, so
     * swapping two arguments still compiles and wires the wrong button.
     */
    public DelayReverbBinding(LinearLayout rootView, Switch enabledSwitch, ArcSeekBar delaySeekBar,
                              ArcSeekBar mixSeekBar, ArcSeekBar feedbackSeekBar,
                              XUIAlphaImageButton delayDecreaseButton,
                              XUIAlphaImageButton mixDecreaseButton,
                              XUIAlphaImageButton feedbackDecreaseButton,
                              XUIAlphaImageButton delayIncreaseButton,
                              XUIAlphaImageButton mixIncreaseButton,
                              XUIAlphaImageButton feedbackIncreaseButton,
                              XUIAlphaImageButton resetButton, StatefulLayout statusView) {
        // No argument is checked for null, so each field keeps whatever reference the caller
        // passed.
        this.root = rootView;
        this.enabledSwitch = enabledSwitch;
        this.delaySeekBar = delaySeekBar;
        this.mixSeekBar = mixSeekBar;
        this.feedbackSeekBar = feedbackSeekBar;
        this.delayDecreaseButton = delayDecreaseButton;
        this.mixDecreaseButton = mixDecreaseButton;
        this.feedbackDecreaseButton = feedbackDecreaseButton;
        this.delayIncreaseButton = delayIncreaseButton;
        this.mixIncreaseButton = mixIncreaseButton;
        this.feedbackIncreaseButton = feedbackIncreaseButton;
        this.resetButton = resetButton;
        this.statusView = statusView;
    }

    /**
     * Returns the root stored by the constructor, which is the same object on every call.
     */
    @Override
    public final View getRoot() { return root; }
}
