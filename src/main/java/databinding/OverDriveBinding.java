/*
 * Holds a Switch, three ArcSeekBar controls, seven XUIAlphaImageButton views and a StatefulLayout
 * under a LinearLayout root. The controls form level, drive and tone sets, each with a progress
 * bar plus a step-down and a step-up button, and one reset button besides.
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
public final class OverDriveBinding implements z1.a_2 {
    public final Switch enableSwitch;
    public final ArcSeekBar levelProgress;
    public final ArcSeekBar driveProgress;
    public final ArcSeekBar toneProgress;
    /**
     * Step buttons are grouped by direction, not by control: the three step-down buttons come
     * first in level, drive, tone order, then the three step-up buttons in the same order.
     */
    public final XUIAlphaImageButton levelStepDownButton;
    public final XUIAlphaImageButton driveStepDownButton;
    public final XUIAlphaImageButton toneStepDownButton;
    public final XUIAlphaImageButton levelStepUpButton;
    public final XUIAlphaImageButton driveStepUpButton;
    public final XUIAlphaImageButton toneStepUpButton;
    public final XUIAlphaImageButton resetButton;
    public final StatefulLayout stateLayout;
    public final LinearLayout root;

    /**
     * Seven XUIAlphaImageButton parameters sit next to each other, so the compiler accepts any
     * permutation of them; keeping the level, drive, tone order in both button groups is what
     * keeps the fields matched to their views.
     */
    public OverDriveBinding(LinearLayout rootView, Switch enableSwitch, ArcSeekBar levelProgress,
                            ArcSeekBar driveProgress, ArcSeekBar toneProgress,
                            XUIAlphaImageButton levelStepDownButton,
                            XUIAlphaImageButton driveStepDownButton,
                            XUIAlphaImageButton toneStepDownButton,
                            XUIAlphaImageButton levelStepUpButton,
                            XUIAlphaImageButton driveStepUpButton,
                            XUIAlphaImageButton toneStepUpButton, XUIAlphaImageButton resetButton,
                            StatefulLayout stateLayout) {
        this.root = rootView;
        this.enableSwitch = enableSwitch;
        this.levelProgress = levelProgress;
        this.driveProgress = driveProgress;
        this.toneProgress = toneProgress;
        this.levelStepDownButton = levelStepDownButton;
        this.driveStepDownButton = driveStepDownButton;
        this.toneStepDownButton = toneStepDownButton;
        this.levelStepUpButton = levelStepUpButton;
        this.driveStepUpButton = driveStepUpButton;
        this.toneStepUpButton = toneStepUpButton;
        this.resetButton = resetButton;
        this.stateLayout = stateLayout;
    }

    /**
     * Returns root, the rootView argument.
     */
    @Override
    public final View getRoot() { return root; }
}
