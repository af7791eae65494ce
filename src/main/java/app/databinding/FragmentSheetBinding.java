package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Views the caller looks up itself; the constructor takes them in the order it passes them.
 */
public final class FragmentSheetBinding implements z1.a_2 {
    public final RecyclerView recyclerView;
    public final LinearLayout root;

    public FragmentSheetBinding(LinearLayout rootView, RecyclerView recyclerView) {
        this.root = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    public final View getRoot() { return root; }
}
