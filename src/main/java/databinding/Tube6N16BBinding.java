/*
 * Holds typed references to one settings screen's views: an on/off Switch, four ArcSeekBar fields
 * (bias, feedback, gain, tone), a Down and an After button named for each, a reset button and a
 * StatefulLayout. The constructor only copies its sixteen arguments into final fields, and getRoot
 * exposes the LinearLayout root.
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
public final class Tube6N16BBinding implements z1.a_2 {
    public final Switch onSwitch;
    public final ArcSeekBar bias;
    public final ArcSeekBar feedback;
    public final ArcSeekBar gain;
    public final ArcSeekBar tone;
    public final XUIAlphaImageButton biasDown;
    public final XUIAlphaImageButton feedbackDown;
    public final XUIAlphaImageButton gainDown;
    public final XUIAlphaImageButton toneDown;
    public final XUIAlphaImageButton biasAfter;
    public final XUIAlphaImageButton feedbackAfter;
    public final XUIAlphaImageButton gainAfter;
    public final XUIAlphaImageButton toneAfter;
    public final XUIAlphaImageButton reset;
    public final StatefulLayout statefulLayout;
    public final LinearLayout root;

    /**
     * Arguments are grouped by kind: the sliders, then all Down buttons, then all After buttons,
     * each group in bias, feedback, gain, tone order. With twelve same-typed buttons side by side,
     * a misordered call still compiles but wires the wrong view.
     */
    public Tube6N16BBinding(LinearLayout rootView, Switch onSwitch, ArcSeekBar bias,
                            ArcSeekBar feedback, ArcSeekBar gain, ArcSeekBar tone,
                            XUIAlphaImageButton biasDown, XUIAlphaImageButton feedbackDown,
                            XUIAlphaImageButton gainDown, XUIAlphaImageButton toneDown,
                            XUIAlphaImageButton biasAfter, XUIAlphaImageButton feedbackAfter,
                            XUIAlphaImageButton gainAfter, XUIAlphaImageButton toneAfter,
                            XUIAlphaImageButton reset, StatefulLayout statefulLayout) {
        this.root = rootView;
        this.onSwitch = onSwitch;
        this.bias = bias;
        this.feedback = feedback;
        this.gain = gain;
        this.tone = tone;
        this.biasDown = biasDown;
        this.feedbackDown = feedbackDown;
        this.gainDown = gainDown;
        this.toneDown = toneDown;
        this.biasAfter = biasAfter;
        this.feedbackAfter = feedbackAfter;
        this.gainAfter = gainAfter;
        this.toneAfter = toneAfter;
        this.reset = reset;
        this.statefulLayout = statefulLayout;
    }

    @Override
    public final View getRoot() { return root; }
}
