/*
 * Holds the views of the fragment_stereo_enhanca layout as typed fields so callers reach them
 * without ids. The static inflate builds the view tree, attaches it to parent if asked, then looks
 * up six child views in turn. Only when every lookup succeeds does it call the constructor, which
 * just stores the references. A missing view stops the process with an exception that names that
 * view's resource.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.dranenex.app.R;
import com.dranenex.app.components.ArcSeekBar;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

public final class StereoEnhancaBinding implements z1.a_2 {
    public final CheckBox checkboxOnoff;
    public final XUIAlphaImageButton btnReset;
    public final StatefulLayout progressLayout;
    public final ArcSeekBar arcWidth;
    public final XUIAlphaImageButton btnWidth1;
    public final XUIAlphaImageButton btnWidth2;
    /**
     * The layout's top view, handed out by getRoot; inflate casts the inflated view to
     * LinearLayout, so the layout's root element must be one.
     */
    public final LinearLayout root;

    public StereoEnhancaBinding(LinearLayout rootView, CheckBox checkboxOnoff,
                                XUIAlphaImageButton btnReset, StatefulLayout progressLayout,
                                ArcSeekBar arcWidth, XUIAlphaImageButton btnWidth1,
                                XUIAlphaImageButton btnWidth2) {
        this.root = rootView;
        this.checkboxOnoff = checkboxOnoff;
        this.btnReset = btnReset;
        this.progressLayout = progressLayout;
        this.arcWidth = arcWidth;
        this.btnWidth1 = btnWidth1;
        this.btnWidth2 = btnWidth2;
    }

    @Override
    public final View getRoot() { return root; }

    /**
     * Inflates without attaching, then adds the root to parent only when attachToParent is true.
     * In that case parent must be non-null.
     */
    public static StereoEnhancaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent still lets the inflater build layout params from it, while false holds
        // off attaching so that the addView below is the only attach.
        View root = inflater.inflate(R.layout.fragment_stereo_enhanca, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        int id;
        // Leaving the block early keeps in id the view found missing.
        missingId:
        {
            // Each id is stored before its lookup. For example, if checkbox_onoff is found but
            // btn_reset is not, id still holds R.id.btn_reset when the block is left.
            id = R.id.checkbox_onoff;
            CheckBox checkboxOnoff = (CheckBox) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (checkboxOnoff == null) break missingId;
            id = R.id.btn_reset;
            XUIAlphaImageButton btnReset = (XUIAlphaImageButton) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (btnReset == null) break missingId;
            id = R.id.progress_layout;
            StatefulLayout progressLayout = (StatefulLayout) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (progressLayout == null) break missingId;
            id = R.id.arc_width;
            ArcSeekBar arcWidth = (ArcSeekBar) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (arcWidth == null) break missingId;
            id = R.id.btn_width1;
            XUIAlphaImageButton btnWidth1 = (XUIAlphaImageButton) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (btnWidth1 == null) break missingId;
            id = R.id.btn_width2;
            XUIAlphaImageButton btnWidth2 = (XUIAlphaImageButton) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (btnWidth2 == null) break missingId;
            return new StereoEnhancaBinding((LinearLayout) root, checkboxOnoff, btnReset,
                    progressLayout, arcWidth, btnWidth1, btnWidth2);
        }
        // Reached only through a break; getResourceName turns the kept id into its full resource
        // name, so the message names the view absent from the layout.
        throw new NullPointerException("Missing required view with ID: ".concat(root
                .getResources().getResourceName(id)));
    }
}
