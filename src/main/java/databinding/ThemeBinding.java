package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Views the caller looks up itself; the constructor takes them in the order it passes them.
 */
public final class ThemeBinding implements z1.a_2 {
    public final Button btnBlack;
    public final Button btnDefault;
    public final LinearLayout root;

    public ThemeBinding(LinearLayout rootView, Button btnBlack, Button btnDefault) {
        this.root = rootView;
        this.btnBlack = btnBlack;
        this.btnDefault = btnDefault;
    }

    @Override
    public final View getRoot() { return root; }
}
