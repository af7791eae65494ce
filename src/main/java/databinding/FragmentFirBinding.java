/*
 * Holds twenty-six views under a LinearLayout root. They are two CheckBoxes, a Switch, two
 * Buttons, five SeekBar and TextView pairs, six further LinearLayouts, three other TextViews, a
 * reset button and a StatefulLayout. The caller finds the views and passes them to the
 * constructor, which stores each reference. getRoot returns the root. No view is looked up or
 * inflated here.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

/**
 * Views the caller looks up itself; the constructor takes them in the order it passes them.
 */
public final class FragmentFirBinding implements z1.a_2 {
    public final CheckBox autoOpCheckBox;
    /**
     * advancedLayout and the five layouts declared after it are LinearLayouts like root. Any of
     * them passed in root's place compiles, and getRoot would then return the wrong view.
     */
    public final LinearLayout advancedLayout;
    /**
     * sampleLengthText is separate from the sample rate group further down and has no SeekBar of
     * its own among these fields.
     */
    public final TextView sampleLengthText;
    public final Switch enableSwitch;
    /**
     * kaiserLayout is declared before its seek bar and text. The line, common threshold, rms
     * threshold and sample rate layouts each come after theirs.
     */
    public final LinearLayout kaiserLayout;
    /**
     * Each of the five SeekBars is declared directly before its TextView: kaiser length, line
     * length, common threshold, rms threshold and sample rate.
     */
    public final SeekBar kaiserLengthSeekBar;
    public final TextView kaiserLengthText;
    public final SeekBar lineLengthSeekBar;
    public final TextView lineLengthText;
    public final LinearLayout lineLayout;
    public final TextView lengthWarningText;
    public final Button optimizeTypeButton;
    public final SeekBar commonThresholdSeekBar;
    public final TextView commonThresholdText;
    public final LinearLayout commonThresholdLayout;
    /**
     * path is a TextView with no SeekBar partner.
     */
    public final TextView path;
    public final XUIAlphaImageButton resetButton;
    public final SeekBar rmsThresholdSeekBar;
    public final TextView rmsThresholdText;
    public final LinearLayout rmsThresholdLayout;
    public final CheckBox sampleOpCheckBox;
    public final SeekBar sampleRateSeekBar;
    public final TextView sampleRateText;
    public final LinearLayout sampleRateLayout;
    public final Button chooseFileButton;
    public final StatefulLayout statefulLayout;
    public final LinearLayout root;

    /**
     * The twenty-seven parameters follow field order and repeat many types: seven LinearLayouts,
     * eight TextViews and five SeekBars. Swapping two of one type, for example rmsThresholdText
     * and commonThresholdText, compiles, and code that updates one label then changes the other.
     */
    public FragmentFirBinding(LinearLayout rootView, CheckBox autoOpCheckBox,
                              LinearLayout advancedLayout, TextView sampleLengthText,
                              Switch enableSwitch, LinearLayout kaiserLayout,
                              SeekBar kaiserLengthSeekBar, TextView kaiserLengthText,
                              SeekBar lineLengthSeekBar, TextView lineLengthText,
                              LinearLayout lineLayout, TextView lengthWarningText,
                              Button optimizeTypeButton, SeekBar commonThresholdSeekBar,
                              TextView commonThresholdText, LinearLayout commonThresholdLayout,
                              TextView path, XUIAlphaImageButton resetButton,
                              SeekBar rmsThresholdSeekBar, TextView rmsThresholdText,
                              LinearLayout rmsThresholdLayout, CheckBox sampleOpCheckBox,
                              SeekBar sampleRateSeekBar, TextView sampleRateText,
                              LinearLayout sampleRateLayout, Button chooseFileButton,
                              StatefulLayout statefulLayout) {
        // Each field keeps the exact reference passed in, with no null check.
        this.root = rootView;
        this.autoOpCheckBox = autoOpCheckBox;
        this.advancedLayout = advancedLayout;
        this.sampleLengthText = sampleLengthText;
        this.enableSwitch = enableSwitch;
        this.kaiserLayout = kaiserLayout;
        this.kaiserLengthSeekBar = kaiserLengthSeekBar;
        this.kaiserLengthText = kaiserLengthText;
        this.lineLengthSeekBar = lineLengthSeekBar;
        this.lineLengthText = lineLengthText;
        this.lineLayout = lineLayout;
        this.lengthWarningText = lengthWarningText;
        this.optimizeTypeButton = optimizeTypeButton;
        this.commonThresholdSeekBar = commonThresholdSeekBar;
        this.commonThresholdText = commonThresholdText;
        this.commonThresholdLayout = commonThresholdLayout;
        this.path = path;
        this.resetButton = resetButton;
        this.rmsThresholdSeekBar = rmsThresholdSeekBar;
        this.rmsThresholdText = rmsThresholdText;
        this.rmsThresholdLayout = rmsThresholdLayout;
        this.sampleOpCheckBox = sampleOpCheckBox;
        this.sampleRateSeekBar = sampleRateSeekBar;
        this.sampleRateText = sampleRateText;
        this.sampleRateLayout = sampleRateLayout;
        this.chooseFileButton = chooseFileButton;
        this.statefulLayout = statefulLayout;
    }

    /**
     * Returns root, never any of the inner layouts.
     */
    @Override
    public final View getRoot() { return root; }
}
