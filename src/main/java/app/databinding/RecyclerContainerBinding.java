/*
 * Stores the root LinearLayout and a RecyclerView exactly as passed to the constructor, checking
 * neither, and returns the root from getRoot.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerContainerBinding implements z1.a_2 {
    public final LinearLayout root;
    public final RecyclerView recyclerView;

    public RecyclerContainerBinding(LinearLayout rootView, RecyclerView recyclerView) {
        this.root = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    public final View getRoot() { return root; }
}
