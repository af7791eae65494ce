/*
 * Holds four views the caller has already found as public final fields. getRoot returns the
 * LinearLayout that is passed first.
 */
package bindings;

import android.view.View;
import android.widget.LinearLayout;

import com.dranenex.app.components.ArcSeekBar;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

/**
 * Views the caller looks up itself; the constructor takes them in the order it passes them.
 */
public final class LoudnessBinding implements z1.a_2 {
    public final ArcSeekBar seekBar;
    public final XUIAlphaImageButton resetButton;
    public final StatefulLayout statefulLayout;
    public final LinearLayout root;

    /**
     * The parameter order differs from the field order: rootView comes first. Callers that pass
     * views by position must follow this signature.
     */
    public LoudnessBinding(LinearLayout rootView, ArcSeekBar seekBar,
                           XUIAlphaImageButton resetButton, StatefulLayout statefulLayout) {
        this.root = rootView;
        this.seekBar = seekBar;
        this.resetButton = resetButton;
        this.statefulLayout = statefulLayout;
    }

    @Override
    public final View getRoot() { return root; }
}
