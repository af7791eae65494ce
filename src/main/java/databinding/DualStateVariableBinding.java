/*
 * Inflates the fragment_dual_state_variable layout and binds fifteen of its views to the
 * LinearLayout root: a CheckBox, a reset LinearLayout, a StatefulLayout, and four ArcSeekBar
 * controls, each with a down and an up XUIAlphaImageButton. inflate inflates the layout and
 * attaches it on request. It then looks up each view in constructor order inside a labeled block.
 * The first null leaves the block and ends in a NullPointerException naming that view. When all
 * fifteen are present, the binding is returned from inside the block.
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

public final class DualStateVariableBinding implements z1.a_2 {
    public final CheckBox enableCheckbox;
    /**
     * resetLl is a LinearLayout, the same type as root, so those two constructor arguments can be
     * swapped without a compile error.
     */
    public final LinearLayout resetLl;
    public final StatefulLayout statefulLayout;
    /**
     * Seek bars and their buttons are grouped by control in the order freq1, freq2, damp1, damp2,
     * and each seek bar is followed by its down button, then its up button.
     */
    public final ArcSeekBar freq1;
    public final XUIAlphaImageButton freq1DnBtn;
    public final XUIAlphaImageButton freq1UpBtn;
    public final ArcSeekBar freq2;
    public final XUIAlphaImageButton freq2DnBtn;
    public final XUIAlphaImageButton freq2UpBtn;
    public final ArcSeekBar damp1;
    public final XUIAlphaImageButton damp1DnBtn;
    public final XUIAlphaImageButton damp1UpBtn;
    public final ArcSeekBar damp2;
    public final XUIAlphaImageButton damp2DnBtn;
    public final XUIAlphaImageButton damp2UpBtn;
    public final LinearLayout root;

    /**
     * Parameter order matches both the field order and the lookup order in inflate, which makes
     * the constructor call at the end of inflate easy to check line by line.
     */
    public DualStateVariableBinding(LinearLayout rootView, CheckBox enableCheckbox,
                                    LinearLayout resetLl, StatefulLayout statefulLayout,
                                    ArcSeekBar freq1, XUIAlphaImageButton freq1DnBtn,
                                    XUIAlphaImageButton freq1UpBtn, ArcSeekBar freq2,
                                    XUIAlphaImageButton freq2DnBtn, XUIAlphaImageButton freq2UpBtn,
                                    ArcSeekBar damp1, XUIAlphaImageButton damp1DnBtn,
                                    XUIAlphaImageButton damp1UpBtn, ArcSeekBar damp2,
                                    XUIAlphaImageButton damp2DnBtn,
                                    XUIAlphaImageButton damp2UpBtn) {
        this.root = rootView;
        this.enableCheckbox = enableCheckbox;
        this.resetLl = resetLl;
        this.statefulLayout = statefulLayout;
        this.freq1 = freq1;
        this.freq1DnBtn = freq1DnBtn;
        this.freq1UpBtn = freq1UpBtn;
        this.freq2 = freq2;
        this.freq2DnBtn = freq2DnBtn;
        this.freq2UpBtn = freq2UpBtn;
        this.damp1 = damp1;
        this.damp1DnBtn = damp1DnBtn;
        this.damp1UpBtn = damp1UpBtn;
        this.damp2 = damp2;
        this.damp2DnBtn = damp2DnBtn;
        this.damp2UpBtn = damp2UpBtn;
    }

    @Override
    public final View getRoot() { return root; }

    /**
     * Inflates without attaching, then adds the root to parent only when attachToParent is true.
     * In that case parent must be non-null.
     */
    public static DualStateVariableBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here. It may be null when attachToParent is false.
        View root = inflater.inflate(R.layout.fragment_dual_state_variable, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // id is declared outside the block so the throw after the block can read it. Java's
        // definite-assignment rule is satisfied because the block sets id before any break.
        int id;
        // Leaving the block early keeps in id the view found missing.
        missingId:
        {
            id = R.id.enable_checkbox;
            // Each lookup passes id itself as its argument, so the id that is reported and the id
            // that was searched cannot drift apart.
            CheckBox enableCheckbox = (CheckBox) com.bumptech.glide.e_2.findChildViewById(id, root);
            // When several views are missing, only the first in this order is reported. For
            // example, if freq2 and damp1 are both absent, the block exits at freq2 and damp1 is
            // never searched.
            if (enableCheckbox == null) break missingId;
            id = R.id.reset_ll;
            LinearLayout resetLl = (LinearLayout) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (resetLl == null) break missingId;
            id = R.id.stateful_layout;
            StatefulLayout statefulLayout = (StatefulLayout) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (statefulLayout == null) break missingId;
            id = R.id.freq1;
            ArcSeekBar freq1 = (ArcSeekBar) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (freq1 == null) break missingId;
            id = R.id.freq1_dn_btn;
            XUIAlphaImageButton freq1DnBtn = (XUIAlphaImageButton) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (freq1DnBtn == null) break missingId;
            id = R.id.freq1_up_btn;
            XUIAlphaImageButton freq1UpBtn = (XUIAlphaImageButton) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (freq1UpBtn == null) break missingId;
            id = R.id.freq2;
            ArcSeekBar freq2 = (ArcSeekBar) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (freq2 == null) break missingId;
            id = R.id.freq2_dn_btn;
            XUIAlphaImageButton freq2DnBtn = (XUIAlphaImageButton) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (freq2DnBtn == null) break missingId;
            id = R.id.freq2_up_btn;
            XUIAlphaImageButton freq2UpBtn = (XUIAlphaImageButton) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (freq2UpBtn == null) break missingId;
            id = R.id.damp1;
            ArcSeekBar damp1 = (ArcSeekBar) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (damp1 == null) break missingId;
            id = R.id.damp1_dn_btn;
            XUIAlphaImageButton damp1DnBtn = (XUIAlphaImageButton) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (damp1DnBtn == null) break missingId;
            id = R.id.damp1_up_btn;
            XUIAlphaImageButton damp1UpBtn = (XUIAlphaImageButton) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (damp1UpBtn == null) break missingId;
            id = R.id.damp2;
            ArcSeekBar damp2 = (ArcSeekBar) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (damp2 == null) break missingId;
            id = R.id.damp2_dn_btn;
            XUIAlphaImageButton damp2DnBtn = (XUIAlphaImageButton) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (damp2DnBtn == null) break missingId;
            id = R.id.damp2_up_btn;
            XUIAlphaImageButton damp2UpBtn = (XUIAlphaImageButton) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (damp2UpBtn == null) break missingId;
            // The local view variables are scoped to the block, so the binding has to be built
            // here. The cast requires the layout's root element to be a LinearLayout.
            return new DualStateVariableBinding((LinearLayout) root, enableCheckbox, resetLl,
                    statefulLayout, freq1, freq1DnBtn, freq1UpBtn, freq2, freq2DnBtn, freq2UpBtn,
                    damp1, damp1DnBtn, damp1UpBtn, damp2, damp2DnBtn, damp2UpBtn);
        }
        // Reached only through a break. With attachToParent true, the root has already been added
        // to parent by this point, so a failure leaves it attached.
        throw new NullPointerException("Missing required view with ID: ".concat(root
                .getResources().getResourceName(id)));
    }
}
