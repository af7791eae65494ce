/*
 * Builds the compressor screen's bindings from R.layout.dsp_compressor. inflate looks up the
 * toolbar, three checkboxes and the recycler view in that order, then wraps them and the root in
 * one immutable holder. A missing view fails at once with a NullPointerException that names its
 * resource, so inflate never returns a binding with a null field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dranenex.app.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class DspCompressorBinding implements z1.a_2 {
    public final MaterialToolbar toolbar;
    public final CheckBox stereoCheck;
    public final CheckBox autoOutputCheck;
    public final CheckBox peakCheck;
    public final RecyclerView recyclerView;
    public final LinearLayout root;

    /**
     * The constructor stores the views without checking them; only inflate ensures that none is
     * null.
     */
    public DspCompressorBinding(LinearLayout rootView, MaterialToolbar toolbar,
                                CheckBox stereoCheck, CheckBox autoOutputCheck, CheckBox peakCheck,
                                RecyclerView recyclerView) {
        this.root = rootView;
        this.toolbar = toolbar;
        this.stereoCheck = stereoCheck;
        this.autoOutputCheck = autoOutputCheck;
        this.peakCheck = peakCheck;
        this.recyclerView = recyclerView;
    }

    @Override
    public final View getRoot() { return root; }

    /**
     * Inflates without attaching, then adds the root to parent only when attachToParent is true.
     * In that case parent must be non-null.
     */
    public static DspCompressorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false still lets the inflater use parent to build the
        // root's layout params; attaching is left to the flag below.
        View root = inflater.inflate(R.layout.dsp_compressor, parent, false);
        if (attachToParent) {
            // The root is attached before the child checks run, so a missing view throws after the
            // root is already in parent.
            parent.addView(root);
        }
        int id;
        // Leaving the block early keeps in id the view found missing.
        missingId:
        {
            id = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (toolbar == null) break missingId;
            id = R.id.stereo_check;
            CheckBox stereoCheck = (CheckBox) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (stereoCheck == null) break missingId;
            id = R.id.auto_output_checkbox;
            CheckBox autoOutputCheck = (CheckBox) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (autoOutputCheck == null) break missingId;
            // If peak_check is missing, id already holds R.id.peak_check when the block is left,
            // and the exception message names that resource.
            id = R.id.peak_check;
            CheckBox peakCheck = (CheckBox) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (peakCheck == null) break missingId;
            id = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (recyclerView == null) break missingId;
            // The cast requires the layout's top element to be a LinearLayout; any other root
            // throws ClassCastException.
            return new DspCompressorBinding((LinearLayout) root, toolbar, stereoCheck,
                    autoOutputCheck, peakCheck, recyclerView);
        }
        // This line is reached only through a break. getResourceName turns the int ID into its
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root
                .getResources().getResourceName(id)));
    }
}
