/*
 * Holds a root LinearLayout and a MaterialToolbar as given to the constructor, with no lookup or
 * null check; getRoot returns the root.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.appbar.MaterialToolbar;

public final class ToolbarContainerBinding implements z1.a_2 {
    public final LinearLayout root;
    public final MaterialToolbar toolbar;

    public ToolbarContainerBinding(LinearLayout rootView, MaterialToolbar toolbar) {
        this.root = rootView;
        this.toolbar = toolbar;
    }

    @Override
    public final View getRoot() { return root; }
}
