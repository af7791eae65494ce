package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

public final class MultiListBinding implements z1.a_2 {
    public final LinearLayout headerPanel;
    public final LinearLayout footerPanel;
    public final LinearLayout sidePanel;
    public final LinearLayout bottomPanel;
    public final RecyclerView firstRecyclerView;
    public final RecyclerView secondRecyclerView;
    public final LinearLayout root;
    public final MaterialToolbar toolbar;

    /**
     * Five LinearLayouts and two RecyclerViews share types. firstRecyclerView and
     * secondRecyclerView must arrive in this order, because a swap still compiles.
     */
    public MultiListBinding(LinearLayout rootView, LinearLayout headerPanel, LinearLayout footerPanel,
                            LinearLayout sidePanel, LinearLayout bottomPanel,
                            RecyclerView firstRecyclerView, RecyclerView secondRecyclerView,
                            MaterialToolbar toolbar) {
        this.root = rootView;
        this.headerPanel = headerPanel;
        this.footerPanel = footerPanel;
        this.sidePanel = sidePanel;
        this.bottomPanel = bottomPanel;
        this.firstRecyclerView = firstRecyclerView;
        this.secondRecyclerView = secondRecyclerView;
        this.toolbar = toolbar;
    }

    @Override
    public final View getRoot() { return root; }
}
