package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

public final class TwoPanelBinding implements z1.a_2 {
    public final LinearLayout contentLayout;
    public final LinearLayout root;

    /**
     * rootView and contentLayout are both LinearLayout, so argument order matters.
     */
    public TwoPanelBinding(LinearLayout rootView, LinearLayout contentLayout) {
        this.root = rootView;
        this.contentLayout = contentLayout;
    }

    @Override
    public final View getRoot() { return root; }
}
