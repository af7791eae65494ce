/*
 * Holds twenty-one views under a LinearLayout root: six ArcSeekBar controls with an add and a
 * reduce XUIAlphaImageButton for each, a Switch, a reset button and a StatefulLayout. The caller
 * looks up the views and passes them in. The constructor stores each reference once, and getRoot
 * returns the root.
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
public final class FragmentCompressorBinding implements z1.a_2 {
    /**
     * Fields are in alphabetical order rather than grouped by control, so each seek bar's add and
     * reduce buttons sit apart from it. The name suffix is the only link between them, as with
     * addRatio and reduceRatio for ratio.
     */
    public final XUIAlphaImageButton addAttack;
    public final XUIAlphaImageButton addKnee;
    public final XUIAlphaImageButton addOutput;
    public final XUIAlphaImageButton addRatio;
    public final XUIAlphaImageButton addRelease;
    public final XUIAlphaImageButton addThreshold;
    public final ArcSeekBar attack;
    public final Switch enable;
    public final ArcSeekBar knee;
    public final ArcSeekBar output;
    public final ArcSeekBar ratio;
    public final XUIAlphaImageButton reduceAttack;
    public final XUIAlphaImageButton reduceKnee;
    public final XUIAlphaImageButton reduceOutput;
    public final XUIAlphaImageButton reduceRatio;
    public final XUIAlphaImageButton reduceRelease;
    public final XUIAlphaImageButton reduceThreshold;
    /**
     * release and threshold are declared after the reduce buttons, unlike the other four seek
     * bars, because that is where alphabetical order puts them.
     */
    public final ArcSeekBar release;
    public final XUIAlphaImageButton reset;
    public final StatefulLayout stateful;
    public final ArcSeekBar threshold;
    public final LinearLayout root;

    /**
     * Argument order matches the field order. With thirteen XUIAlphaImageButton and six ArcSeekBar
     * parameters, most swaps compile; for example, passing knee where output belongs stores the
     * knee control in the output field.
     */
    public FragmentCompressorBinding(LinearLayout rootView, XUIAlphaImageButton addAttack,
                                     XUIAlphaImageButton addKnee, XUIAlphaImageButton addOutput,
                                     XUIAlphaImageButton addRatio, XUIAlphaImageButton addRelease,
                                     XUIAlphaImageButton addThreshold, ArcSeekBar attack,
                                     Switch enable, ArcSeekBar knee, ArcSeekBar output,
                                     ArcSeekBar ratio, XUIAlphaImageButton reduceAttack,
                                     XUIAlphaImageButton reduceKnee,
                                     XUIAlphaImageButton reduceOutput,
                                     XUIAlphaImageButton reduceRatio,
                                     XUIAlphaImageButton reduceRelease,
                                     XUIAlphaImageButton reduceThreshold, ArcSeekBar release,
                                     XUIAlphaImageButton reset, StatefulLayout stateful,
                                     ArcSeekBar threshold) {
        this.root = rootView;
        this.addAttack = addAttack;
        this.addKnee = addKnee;
        this.addOutput = addOutput;
        this.addRatio = addRatio;
        this.addRelease = addRelease;
        this.addThreshold = addThreshold;
        this.attack = attack;
        this.enable = enable;
        this.knee = knee;
        this.output = output;
        this.ratio = ratio;
        this.reduceAttack = reduceAttack;
        this.reduceKnee = reduceKnee;
        this.reduceOutput = reduceOutput;
        this.reduceRatio = reduceRatio;
        this.reduceRelease = reduceRelease;
        this.reduceThreshold = reduceThreshold;
        this.release = release;
        this.reset = reset;
        this.stateful = stateful;
        // threshold is the last argument, after stateful, rather than next to the other seek bars.
        this.threshold = threshold;
    }

    /**
     * Returns root, typed as a plain View.
     */
    @Override
    public final View getRoot() { return root; }
}
