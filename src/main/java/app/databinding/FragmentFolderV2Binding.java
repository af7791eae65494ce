package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Views the caller looks up itself; the constructor takes them in the order it passes them.
 */
public final class FragmentFolderV2Binding implements z1.a_2 {
    public final RecyclerView recyclerView;
    public final MaterialToolbar toolbar;
    public final LinearLayout root;

    public FragmentFolderV2Binding(LinearLayout rootView, RecyclerView recyclerView,
                                   MaterialToolbar toolbar) {
        this.root = rootView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    public final View getRoot() { return root; }
}
