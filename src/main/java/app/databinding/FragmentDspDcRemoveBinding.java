/*
 * Inflates fragment_dsp_dc_remove and binds its toolbar, check box and recycler view to the root.
 * The lookups are nested in that order, and i is updated just before each one. When a view is
 * missing, control drops out of the nesting with i naming it and reaches one shared throw. The
 * constructor accepts the same three views for callers that look them up another way.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.dranenex.app.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentDspDcRemoveBinding implements z1.a_2 {
    public final MaterialToolbar toolbar;
    public final AppCompatCheckBox checkBox;
    public final RecyclerView recyclerView;
    public final LinearLayout root;

    public FragmentDspDcRemoveBinding(LinearLayout rootView, MaterialToolbar toolbar,
                                      AppCompatCheckBox checkBox, RecyclerView recyclerView) {
        this.root = rootView;
        this.toolbar = toolbar;
        this.checkBox = checkBox;
        this.recyclerView = recyclerView;
    }

    @Override
    public final View getRoot() { return root; }

    /**
     * Inflates without attaching, then adds the root to parent only when attachToParent is true.
     * In that case parent must be non-null.
     */
    public static FragmentDspDcRemoveBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_dsp_dc_remove, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Starts at the toolbar id, so a missing toolbar is reported even though no later id is
        // ever tried.
        int i = R.id.toolbar;
        MaterialToolbar toolbar = (MaterialToolbar) com.bumptech.glide.e_2.findChildViewById(R.id.toolbar, root);
        if (toolbar != null) {
            i = R.id.checkBox;
            // Looked up only after the toolbar was found. If the check box is null, i already
            // equals R.id.checkBox, and the message names it.
            AppCompatCheckBox checkBox = (AppCompatCheckBox) com.bumptech.glide.e_2.findChildViewById(R.id.checkBox, root);
            if (checkBox != null) {
                i = R.id.recycler_view;
                RecyclerView recyclerView = (RecyclerView) com.bumptech.glide.e_2.findChildViewById(R.id.recycler_view, root);
                if (recyclerView != null) {
                    // All three lookups succeeded; the root must be a LinearLayout, or the cast
                    // throws ClassCastException.
                    return new FragmentDspDcRemoveBinding((LinearLayout) root, toolbar, checkBox,
                            recyclerView);
                }
            }
        }
        // The one exit for a missing view. Because attaching happened first, root may already sit
        // inside parent when this throws.
        throw new NullPointerException("Missing required view with ID: ".concat(root
                .getResources().getResourceName(i)));
    }
}
