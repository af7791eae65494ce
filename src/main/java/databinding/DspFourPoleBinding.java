/*
 * Inflates the fragment_dsp_four_pole layout and binds its MaterialToolbar and RecyclerView
 * together with the LinearLayout root. inflate looks up the toolbar first and then the recycler
 * view. It constructs the binding only when both are non-null. A missing view ends in a
 * NullPointerException whose message carries that view's resource name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dranenex.app.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class DspFourPoleBinding implements z1.a_2 {
    public final MaterialToolbar toolbar;
    public final RecyclerView recyclerView;
    public final LinearLayout root;

    public DspFourPoleBinding(LinearLayout rootView, MaterialToolbar toolbar,
                              RecyclerView recyclerView) {
        this.root = rootView;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
    }

    @Override
    public final View getRoot() { return root; }

    /**
     * Inflates without attaching, then adds the root to parent only when attachToParent is true.
     * In that case parent must be non-null.
     */
    public static DspFourPoleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attach set to false gives the root layout params from
        // parent without adding it to parent.
        View root = inflater.inflate(R.layout.fragment_dsp_four_pole, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // i is set to each id just before its lookup. When both views are missing, only the
        // toolbar id is reported, because the recycler view is never searched.
        int i = R.id.toolbar;
        MaterialToolbar toolbar = (MaterialToolbar) com.bumptech.glide.e_2.findChildViewById(R.id.toolbar, root);
        if (toolbar != null) {
            i = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) com.bumptech.glide.e_2.findChildViewById(R.id.recycler_view, root);
            if (recyclerView != null) {
                return new DspFourPoleBinding((LinearLayout) root, toolbar, recyclerView);
            }
        }
        // getResourceName turns the int id into its package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root
                .getResources().getResourceName(i)));
    }
}
