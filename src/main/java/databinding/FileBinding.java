/*
 * Inflates the fragment_file layout and binds its single RecyclerView together with the
 * LinearLayout root. inflate performs one lookup. A null result ends in a NullPointerException
 * naming recycler_view. Otherwise the binding is built from the cast root and the found view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dranenex.app.R;

public final class FileBinding implements z1.a_2 {
    public final RecyclerView recyclerView;
    public final LinearLayout root;

    public FileBinding(LinearLayout rootView, RecyclerView recyclerView) {
        this.root = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    public final View getRoot() { return root; }

    /**
     * Inflates without attaching, then adds the root to parent only when attachToParent is true.
     * In that case parent must be non-null.
     */
    public static FileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, parent may be null, and the root is returned detached for the
        // caller to place.
        View root = inflater.inflate(R.layout.fragment_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // i and the literal id passed on the next line must stay the same, or the error message
        // would name a different view from the one looked up.
        int i = R.id.recycler_view;
        RecyclerView recyclerView = (RecyclerView) com.bumptech.glide.e_2.findChildViewById(R.id.recycler_view, root);
        if (recyclerView != null) {
            // The cast fails with a ClassCastException if the layout's root element is not a
            // LinearLayout.
            return new FileBinding((LinearLayout) root, recyclerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root
                .getResources().getResourceName(i)));
    }
}
