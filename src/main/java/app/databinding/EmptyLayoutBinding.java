/*
 * Wraps a single LinearLayout root, given to the constructor directly or checked and cast by bind.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

public final class EmptyLayoutBinding implements z1.a_2 {
    public final LinearLayout root;

    public EmptyLayoutBinding(LinearLayout rootView) {
        this.root = rootView;
    }

    @Override
    public final View getRoot() { return root; }

    /** Binds an inflated empty_layout layout. */
    public static EmptyLayoutBinding bind(View rootView) {
        // A null view fails here with the message rootView; a view that is not a LinearLayout
        // fails at the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new EmptyLayoutBinding((LinearLayout) rootView);
    }
}
