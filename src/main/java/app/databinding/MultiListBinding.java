/*
 * Builds a binding for a layout with four LinearLayout panels, two RecyclerViews and a
 * MaterialToolbar. inflate inflates the layout, optionally attaches it, then looks the seven child
 * views up one at a time in a fixed order and calls the constructor only when all are found; the
 * first one missing ends the call with a NullPointerException naming its id. The constructor does
 * no checks of its own.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.dranenex.app.R;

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
     * The four panels share a type, as do the two RecyclerViews, so swapped arguments compile
     * silently; inflate passes them in this declared order.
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

    /**
     * Inflates without attaching, then adds the root to parent only when attachToParent is true.
     */
    public static MultiListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater uses parent only for root's layout parameters;
        // parent may be null only when attachToParent is false, since addView is called on it.
        View root = inflater.inflate(R.layout.multi_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // i holds the id of the lookup in progress, so the message names the first absent view:
        // with header_panel and footer_panel present but side_panel missing, i is R.id.side_panel,
        // the message ends in that id's full resource name, and the later four ids are never
        // tried.
        int i = R.id.header_panel;
        LinearLayout headerPanel = (LinearLayout) com.bumptech.glide.e_2.findChildViewById(R.id.header_panel, root);
        if (headerPanel != null) {
            i = R.id.footer_panel;
            LinearLayout footerPanel = (LinearLayout) com.bumptech.glide.e_2.findChildViewById(R.id.footer_panel, root);
            if (footerPanel != null) {
                i = R.id.side_panel;
                LinearLayout sidePanel = (LinearLayout) com.bumptech.glide.e_2.findChildViewById(R.id.side_panel, root);
                if (sidePanel != null) {
                    i = R.id.bottom_panel;
                    LinearLayout bottomPanel = (LinearLayout) com.bumptech.glide.e_2.findChildViewById(R.id.bottom_panel, root);
                    if (bottomPanel != null) {
                        i = R.id.first_recycler_view;
                        RecyclerView firstRecyclerView = (RecyclerView) com.bumptech.glide.e_2.findChildViewById(R.id.first_recycler_view, root);
                        if (firstRecyclerView != null) {
                            i = R.id.second_recycler_view;
                            RecyclerView secondRecyclerView = (RecyclerView) com.bumptech.glide.e_2.findChildViewById(R.id.second_recycler_view, root);
                            if (secondRecyclerView != null) {
                                i = R.id.toolbar;
                                MaterialToolbar toolbar = (MaterialToolbar) com.bumptech.glide.e_2.findChildViewById(R.id.toolbar, root);
                                if (toolbar != null) {
                                    // Reached only when all seven lookups returned views; root
                                    // must be a LinearLayout or this cast throws.
                                    return new MultiListBinding((LinearLayout) root, headerPanel, footerPanel, sidePanel,
                                            bottomPanel, firstRecyclerView, secondRecyclerView, toolbar);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }
}
