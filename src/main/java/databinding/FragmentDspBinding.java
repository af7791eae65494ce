package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Views the caller looks up itself; the constructor takes them in the order it passes them.
 */
public final class FragmentDspBinding implements z1.a_2 {
    public final RecyclerView recycler;
    public final MaterialToolbar toolbar;
    public final LinearLayout root;

    public FragmentDspBinding(LinearLayout rootView, RecyclerView recycler,
                              MaterialToolbar toolbar) {
        this.root = rootView;
        this.recycler = recycler;
        this.toolbar = toolbar;
    }

    @Override
    public final View getRoot() { return root; }
}
