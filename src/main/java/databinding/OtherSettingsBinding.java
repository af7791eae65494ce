/*
 * Holds two TextView titles and two Switch views under a LinearLayout root, set once by the
 * constructor.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

/**
 * Views the caller looks up itself; the constructor takes them in the order it passes them.
 */
public final class OtherSettingsBinding implements z1.a_2 {
    public final TextView floatTitle;
    public final Switch floatSwitch;
    public final Switch lyricsSwitch;
    public final TextView lyricsTitle;
    public final LinearLayout root;

    /**
     * The title and switch arguments come in an uneven order, title then switch for float but
     * switch then title for lyrics, so callers must follow the parameter list exactly.
     */
    public OtherSettingsBinding(LinearLayout rootView, TextView floatTitle, Switch floatSwitch,
                                Switch lyricsSwitch, TextView lyricsTitle) {
        this.root = rootView;
        this.floatTitle = floatTitle;
        this.floatSwitch = floatSwitch;
        this.lyricsSwitch = lyricsSwitch;
        this.lyricsTitle = lyricsTitle;
    }

    /**
     * Returns the rootView given at construction.
     */
    @Override
    public final View getRoot() { return root; }
}
