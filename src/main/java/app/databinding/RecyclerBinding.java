/*
 * Pairs a root LinearLayout with one RecyclerView, both taken from the constructor without lookup
 * or null check; getRoot returns the root.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerBinding implements z1.a_2 {
    public final RecyclerView recyclerView;
    public final LinearLayout root;

    public RecyclerBinding(LinearLayout rootView, RecyclerView recyclerView) {
        this.root = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    public final View getRoot() { return root; }
}
