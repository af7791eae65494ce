package k3;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Views the caller looks up itself; the constructor takes them in the order it passes them.
 */
public final class ToneBinding implements z1.a_2 {
    public final LinearLayout root;

    public ToneBinding(LinearLayout rootView) {
        this.root = rootView;
    }

    @Override
    public final View getRoot() { return root; }
}
