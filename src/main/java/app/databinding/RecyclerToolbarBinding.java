/*
 * Builds a binding by inflating one layout, optionally attaching it to parent, and looking up a
 * RecyclerView and then a MaterialToolbar by id; both must exist, or a NullPointerException naming
 * the first missing id ends the call.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.dranenex.app.R;

public final class RecyclerToolbarBinding implements z1.a_2 {
    public final RecyclerView recyclerView;
    public final LinearLayout root;
    public final MaterialToolbar toolbar;

    public RecyclerToolbarBinding(LinearLayout rootView, RecyclerView recyclerView, MaterialToolbar toolbar) {
        this.root = rootView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    public final View getRoot() { return root; }

    public static RecyclerToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false lets parent supply layout parameters without adding
        // root; the addView below needs a non-null parent and runs before the lookups.
        View root = inflater.inflate(R.layout.fragment_dsp_sustainer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // i follows the lookup in progress, so if recyclerView is missing the message names
        // recyclerView and toolbar is never looked up.
        int i = R.id.recyclerView;
        RecyclerView recyclerView = (RecyclerView) com.bumptech.glide.e_2.findChildViewById(R.id.recyclerView, root);
        if (recyclerView != null) {
            i = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) com.bumptech.glide.e_2.findChildViewById(R.id.toolbar, root);
            if (toolbar != null) {
                return new RecyclerToolbarBinding((LinearLayout) root, recyclerView, toolbar);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root
                .getResources().getResourceName(i)));
    }
}
