/*
 * Holds nineteen views under a LinearLayout root: five ArcSeekBar controls, each with a plus and a
 * sub XUIAlphaImageButton, a Switch, a Button, a reset button and a StatefulLayout. The caller
 * finds every view and passes them in. The constructor only stores the references, and getRoot
 * returns the root.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.dranenex.app.components.ArcSeekBar;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

/**
 * Views the caller looks up itself; the constructor takes them in the order it passes them.
 */
public final class ExciterBinding implements z1.a_2 {
    /**
     * The five plus buttons are named for brightness, damp, freq, gain and hardness in that order.
     * The sub buttons further down repeat the same order.
     */
    public final XUIAlphaImageButton brightnessPlus;
    public final XUIAlphaImageButton dampPlus;
    public final XUIAlphaImageButton freqPlus;
    public final XUIAlphaImageButton gainPlus;
    public final XUIAlphaImageButton hardnessPlus;
    public final ArcSeekBar brightness;
    public final ArcSeekBar damp;
    public final Switch enable;
    /**
     * type is a plain Button rather than an image button, so it cannot be passed in an
     * XUIAlphaImageButton slot by mistake.
     */
    public final Button type;
    public final ArcSeekBar freq;
    public final ArcSeekBar gain;
    public final ArcSeekBar hardness;
    public final XUIAlphaImageButton brightnessSub;
    public final XUIAlphaImageButton dampSub;
    public final XUIAlphaImageButton freqSub;
    public final XUIAlphaImageButton gainSub;
    public final XUIAlphaImageButton hardnessSub;
    public final XUIAlphaImageButton reset;
    public final StatefulLayout statefulLayout;
    public final LinearLayout root;

    /**
     * Parameters follow the field order rather than grouping by control: all plus buttons first,
     * then the seek bars with enable and type among them, then all sub buttons. Eleven
     * XUIAlphaImageButton parameters share one type, so passing dampSub where brightnessSub
     * belongs compiles and wires the wrong button.
     */
    public ExciterBinding(LinearLayout rootView, XUIAlphaImageButton brightnessPlus,
                          XUIAlphaImageButton dampPlus, XUIAlphaImageButton freqPlus,
                          XUIAlphaImageButton gainPlus, XUIAlphaImageButton hardnessPlus,
                          ArcSeekBar brightness, ArcSeekBar damp, Switch enable, Button type,
                          ArcSeekBar freq, ArcSeekBar gain, ArcSeekBar hardness,
                          XUIAlphaImageButton brightnessSub, XUIAlphaImageButton dampSub,
                          XUIAlphaImageButton freqSub, XUIAlphaImageButton gainSub,
                          XUIAlphaImageButton hardnessSub, XUIAlphaImageButton reset,
                          StatefulLayout statefulLayout) {
        this.root = rootView;
        this.brightnessPlus = brightnessPlus;
        this.dampPlus = dampPlus;
        this.freqPlus = freqPlus;
        this.gainPlus = gainPlus;
        this.hardnessPlus = hardnessPlus;
        this.brightness = brightness;
        this.damp = damp;
        this.enable = enable;
        this.type = type;
        this.freq = freq;
        this.gain = gain;
        this.hardness = hardness;
        this.brightnessSub = brightnessSub;
        this.dampSub = dampSub;
        this.freqSub = freqSub;
        this.gainSub = gainSub;
        this.hardnessSub = hardnessSub;
        this.reset = reset;
        this.statefulLayout = statefulLayout;
    }

    /**
     * Returns the stored root, never one of the inner views.
     */
    @Override
    public final View getRoot() { return root; }
}
