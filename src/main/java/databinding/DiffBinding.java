/*
 * Holds seven views of one screen plus the LinearLayout root they sit in: an ArcSeekBar with
 * decrease and increase buttons, a CheckBox, a Switch, a reset button and a StatefulLayout. The
 * caller looks these views up and hands them to the constructor, and getRoot returns the stored
 * root.
 */
package databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.dranenex.app.components.ArcSeekBar;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

/**
 * Views the caller looks up itself; the constructor takes them in the order it passes them.
 */
public final class DiffBinding implements z1.a_2 {
    public final XUIAlphaImageButton delayDecreaseButton;
    public final ArcSeekBar delaySeekBar;
    public final CheckBox directionCheckBox;
    public final Switch enabledSwitch;
    public final XUIAlphaImageButton delayIncreaseButton;
    public final XUIAlphaImageButton resetButton;
    public final StatefulLayout statusView;
    public final LinearLayout root;

    /**
     * Argument order is rootView, decrease button, seek bar, check box, switch, increase button,
     * reset, status view. The three XUIAlphaImageButton parameters are not adjacent, but mixing
     * them up still compiles.
     */
    public DiffBinding(LinearLayout rootView, XUIAlphaImageButton delayDecreaseButton,
                       ArcSeekBar delaySeekBar, CheckBox directionCheckBox, Switch enabledSwitch,
                       XUIAlphaImageButton delayIncreaseButton, XUIAlphaImageButton resetButton,
                       StatefulLayout statusView) {
        this.root = rootView;
        this.delayDecreaseButton = delayDecreaseButton;
        this.delaySeekBar = delaySeekBar;
        this.directionCheckBox = directionCheckBox;
        this.enabledSwitch = enabledSwitch;
        this.delayIncreaseButton = delayIncreaseButton;
        this.resetButton = resetButton;
        this.statusView = statusView;
    }

    /**
     * Returns root unchanged, typed as a plain View.
     */
    @Override
    public final View getRoot() { return root; }
}
