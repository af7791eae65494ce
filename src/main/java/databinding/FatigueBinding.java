package databinding;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Views the caller looks up itself; the constructor takes them in the order it passes them.
 */
public final class FatigueBinding implements z1.a_2 {
    public final LinearLayout root;

    public FatigueBinding(LinearLayout rootView) {
        this.root = rootView;
    }

    @Override
    public final View getRoot() { return root; }
}
