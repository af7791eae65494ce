/*
 * Builds and binds the layout fragment_single, which needs a StatefulLayout and a RecyclerView
 * under a LinearLayout root. inflate looks up the two views in turn using nested null checks
 * instead of a labelled block. A null at either step falls through to a NullPointerException
 * naming the id tried last.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dranenex.app.R;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

public final class SingleFragmentBinding implements z1.a_2 {
    public final StatefulLayout statefulLayout;
    public final RecyclerView recyclerView;
    public final LinearLayout root;

    /**
     * The two child parameters have different types, so an argument mix-up fails to compile.
     */
    public SingleFragmentBinding(LinearLayout rootView, StatefulLayout statefulLayout,
                                 RecyclerView recyclerView) {
        this.root = rootView;
        this.statefulLayout = statefulLayout;
        this.recyclerView = recyclerView;
    }

    /**
     * Returns the LinearLayout root.
     */
    @Override
    public final View getRoot() { return root; }

    /**
     * Inflates without attaching, then adds the root to parent only when attachToParent is true.
     * In that case parent must be non-null.
     */
    public static SingleFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false means parent only supplies layout parameters; the root is added
        // solely by the step below.
        View root = inflater.inflate(R.layout.fragment_single, parent, false);
        // The root is added before the lookups, so it stays attached to parent even if the throw
        // below runs.
        if (attachToParent) {
            parent.addView(root);
        }
        // i is preset to the first id, so if stateful_layout is missing the throw reports
        // R.id.stateful_layout without further assignment.
        int i = R.id.stateful_layout;
        StatefulLayout statefulLayout = (StatefulLayout) com.bumptech.glide.e_2.findChildViewById(R.id.stateful_layout, root);
        if (statefulLayout != null) {
            // i moves to the second id before its lookup. If stateful_layout is found but
            // recycler_view is not, the message names recycler_view.
            i = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) com.bumptech.glide.e_2.findChildViewById(R.id.recycler_view, root);
            if (recyclerView != null) {
                // Reached only when both lookups returned non-null; root must be a LinearLayout
                // for the cast to succeed.
                return new SingleFragmentBinding((LinearLayout) root, statefulLayout, recyclerView);
            }
        }
        // Reached on either null; i holds the id of whichever lookup failed, and getResourceName
        // gives its package:type/entry name.
        throw new NullPointerException("Missing required view with ID: ".concat(root
                .getResources().getResourceName(i)));
    }
}
