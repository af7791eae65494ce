/*
 * Inflates the dsp_se layout and gathers five of its child views plus its root into one object
 * with final fields. inflate inflates without attaching, optionally adds the root to the parent,
 * then looks up the required views by id in a fixed order. The first view not found ends the
 * lookups, and the exception names its resource id. The constructor can also be called directly
 * with views the caller already holds.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dranenex.app.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class DspSeBinding implements z1.a_2 {
    public final MaterialToolbar toolbar;
    public final LinearLayout hifiLayout;
    public final ImageView hifiImage;
    public final ImageButton infoButton;
    public final RecyclerView recyclerView;
    public final LinearLayout root;

    public DspSeBinding(LinearLayout rootView, MaterialToolbar toolbar, LinearLayout hifiLayout,
                        ImageView hifiImage, ImageButton infoButton, RecyclerView recyclerView) {
        this.root = rootView;
        this.toolbar = toolbar;
        this.hifiLayout = hifiLayout;
        this.hifiImage = hifiImage;
        this.infoButton = infoButton;
        this.recyclerView = recyclerView;
    }

    @Override
    public final View getRoot() { return root; }

    /**
     * Inflates without attaching, then adds the root to parent only when attachToParent is true.
     * In that case parent must be non-null.
     */
    public static DspSeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false stops the inflater from attaching, while parent still supplies layout
        // params for the root; attaching, if asked for, happens next.
        View root = inflater.inflate(R.layout.dsp_se, parent, false);
        if (attachToParent) {
            // The root is added before any lookup, so if a view turns out to be missing, the root
            // is already attached to parent when the exception is thrown.
            parent.addView(root);
        }
        int id;
        // Leaving the block early keeps in id the view found missing.
        missingId:
        {
            id = R.id.toolbar;
            // Each result is checked for null right away, and a null jumps to the throw with id
            // still holding this view's id. For example, a missing hifi_image stops the walk
            // before info_button is looked up.
            MaterialToolbar toolbar = (MaterialToolbar) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (toolbar == null) break missingId;
            id = R.id.hifi_layout;
            LinearLayout hifiLayout = (LinearLayout) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (hifiLayout == null) break missingId;
            id = R.id.hifi_image;
            ImageView hifiImage = (ImageView) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (hifiImage == null) break missingId;
            id = R.id.info_button;
            ImageButton infoButton = (ImageButton) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (infoButton == null) break missingId;
            id = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (recyclerView == null) break missingId;
            // Reached only when all five lookups succeeded; the cast assumes the layout's root
            // element is a LinearLayout and throws ClassCastException otherwise.
            return new DspSeBinding((LinearLayout) root, toolbar, hifiLayout, hifiImage,
                    infoButton, recyclerView);
        }
        // getResourceName turns the int id into its package:type/entry name for the message. The
        // exception is a plain NullPointerException, so callers that handle missing views must
        // catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(root
                .getResources().getResourceName(id)));
    }
}
