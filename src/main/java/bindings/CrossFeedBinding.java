/*
 * Keeps references to 26 views plus their LinearLayout root for one settings page: a type button,
 * an enable switch, five arc seek bars, increase and decrease buttons, a reset button, rows and a
 * stateful layout. Nothing here inflates, looks up or checks views. Every field is final and set
 * once from a constructor argument, so whatever the caller passes, null included, is what later
 * code reads.
 */
package bindings;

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
public final class CrossFeedBinding implements z1.a_2 {
    /**
     * The five increase buttons come first, all XUIAlphaImageButton, the same type as the five
     * decrease buttons and the reset button, eleven in all.
     */
    public final XUIAlphaImageButton mixIncreaseButton;
    public final XUIAlphaImageButton natureHsFreqIncreaseButton;
    public final XUIAlphaImageButton natureHsGainIncreaseButton;
    public final XUIAlphaImageButton natureHsPreGainIncreaseButton;
    public final XUIAlphaImageButton natureLpPreGainIncreaseButton;
    /**
     * typeButton and enableSwitch are the only Button and Switch here, so they are the only
     * arguments the compiler can tell apart from their neighbours by type.
     */
    public final Button typeButton;
    public final Switch enableSwitch;
    /**
     * The first of five ArcSeekBar fields. This class links no seek bar to any button; any such
     * pairing is the caller's job.
     */
    public final ArcSeekBar mixSeekBar;
    /**
     * The first of seven LinearLayout containers, four named mpm and two named nature. With root
     * they make eight LinearLayout arguments.
     */
    public final LinearLayout mixLayout;
    public final LinearLayout mpmFirstRow;
    public final LinearLayout mpmSecondRow;
    public final LinearLayout mpmThirdRow;
    public final LinearLayout mpmFourthRow;
    public final ArcSeekBar natureHsFreqSeekBar;
    public final ArcSeekBar natureHsGainSeekBar;
    public final ArcSeekBar natureHsPreGainSeekBar;
    public final ArcSeekBar natureLpPreGainSeekBar;
    public final LinearLayout natureFirstRow;
    public final LinearLayout natureSecondRow;
    /**
     * The decrease buttons repeat the order of the increase buttons: mix, then the four nature
     * settings.
     */
    public final XUIAlphaImageButton mixDecreaseButton;
    public final XUIAlphaImageButton natureHsFreqDecreaseButton;
    public final XUIAlphaImageButton natureHsGainDecreaseButton;
    public final XUIAlphaImageButton natureHsPreGainDecreaseButton;
    public final XUIAlphaImageButton natureLpPreGainDecreaseButton;
    public final XUIAlphaImageButton resetButton;
    public final StatefulLayout statefulLayout;
    public final LinearLayout root;

    /**
     * Parameters follow the field declaration order with root moved to the front. Because many
     * share a type, swapping two buttons, bars or rows still compiles and quietly wires the wrong
     * view.
     */
    public CrossFeedBinding(LinearLayout rootView, XUIAlphaImageButton mixIncreaseButton,
                            XUIAlphaImageButton natureHsFreqIncreaseButton,
                            XUIAlphaImageButton natureHsGainIncreaseButton,
                            XUIAlphaImageButton natureHsPreGainIncreaseButton,
                            XUIAlphaImageButton natureLpPreGainIncreaseButton, Button typeButton,
                            Switch enableSwitch, ArcSeekBar mixSeekBar, LinearLayout mixLayout,
                            LinearLayout mpmFirstRow, LinearLayout mpmSecondRow,
                            LinearLayout mpmThirdRow, LinearLayout mpmFourthRow,
                            ArcSeekBar natureHsFreqSeekBar, ArcSeekBar natureHsGainSeekBar,
                            ArcSeekBar natureHsPreGainSeekBar, ArcSeekBar natureLpPreGainSeekBar,
                            LinearLayout natureFirstRow, LinearLayout natureSecondRow,
                            XUIAlphaImageButton mixDecreaseButton,
                            XUIAlphaImageButton natureHsFreqDecreaseButton,
                            XUIAlphaImageButton natureHsGainDecreaseButton,
                            XUIAlphaImageButton natureHsPreGainDecreaseButton,
                            XUIAlphaImageButton natureLpPreGainDecreaseButton,
                            XUIAlphaImageButton resetButton, StatefulLayout statefulLayout) {
        // root is stored as given and never checked, unlike the inflating bindings that look their
        // views up.
        this.root = rootView;
        this.mixIncreaseButton = mixIncreaseButton;
        this.natureHsFreqIncreaseButton = natureHsFreqIncreaseButton;
        this.natureHsGainIncreaseButton = natureHsGainIncreaseButton;
        this.natureHsPreGainIncreaseButton = natureHsPreGainIncreaseButton;
        this.natureLpPreGainIncreaseButton = natureLpPreGainIncreaseButton;
        this.typeButton = typeButton;
        this.enableSwitch = enableSwitch;
        this.mixSeekBar = mixSeekBar;
        this.mixLayout = mixLayout;
        this.mpmFirstRow = mpmFirstRow;
        this.mpmSecondRow = mpmSecondRow;
        this.mpmThirdRow = mpmThirdRow;
        this.mpmFourthRow = mpmFourthRow;
        this.natureHsFreqSeekBar = natureHsFreqSeekBar;
        this.natureHsGainSeekBar = natureHsGainSeekBar;
        this.natureHsPreGainSeekBar = natureHsPreGainSeekBar;
        this.natureLpPreGainSeekBar = natureLpPreGainSeekBar;
        this.natureFirstRow = natureFirstRow;
        this.natureSecondRow = natureSecondRow;
        this.mixDecreaseButton = mixDecreaseButton;
        this.natureHsFreqDecreaseButton = natureHsFreqDecreaseButton;
        this.natureHsGainDecreaseButton = natureHsGainDecreaseButton;
        this.natureHsPreGainDecreaseButton = natureHsPreGainDecreaseButton;
        this.natureLpPreGainDecreaseButton = natureLpPreGainDecreaseButton;
        this.resetButton = resetButton;
        this.statefulLayout = statefulLayout;
    }

    /**
     * Gives callers that use the binding through its interface the top view to attach; it is null
     * only if the constructor was given null.
     */
    @Override
    public final View getRoot() { return root; }
}
