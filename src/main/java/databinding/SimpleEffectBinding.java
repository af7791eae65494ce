/*
 * Builds and binds the layout fragment_simple_effect: a Switch, a reset image button, a
 * StatefulLayout and ten CheckBox views under a LinearLayout root. inflate creates the tree,
 * attaches it to parent if asked, then looks up all thirteen views by id in declaration order
 * before building the binding. A null lookup ends the sequence at once and raises a
 * NullPointerException carrying that view's resource name, so every view after it is skipped.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.dranenex.app.R;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

public final class SimpleEffectBinding implements z1.a_2 {
    /**
     * arcSwitch is android.widget.Switch, so inflate's cast needs the layout to declare that class
     * or a subclass for this id.
     */
    public final Switch arcSwitch;
    public final XUIAlphaImageButton resetDefaults;
    public final StatefulLayout stateEq;
    /**
     * The ten CheckBox fields from cbAbsyd to cbSbhp2 share one type and differ only by the id
     * each was found under; cbSbhp and cbSbhp2 come from separate ids.
     */
    public final CheckBox cbAbsyd;
    public final CheckBox cbMechlm;
    public final CheckBox cbQhlhm;
    public final CheckBox cbNjy;
    public final CheckBox cbRrnd;
    public final CheckBox cbYtbc;
    public final CheckBox cbSyldl;
    public final CheckBox cbGzhl;
    public final CheckBox cbSbhp;
    public final CheckBox cbSbhp2;
    public final LinearLayout root;

    /**
     * Ten CheckBox parameters run in a row, and any two of them swapped still compile. inflate
     * passes them in the same order it looks them up.
     */
    public SimpleEffectBinding(LinearLayout rootView, Switch arcSwitch,
                               XUIAlphaImageButton resetDefaults, StatefulLayout stateEq,
                               CheckBox cbAbsyd, CheckBox cbMechlm, CheckBox cbQhlhm,
                               CheckBox cbNjy, CheckBox cbRrnd, CheckBox cbYtbc, CheckBox cbSyldl,
                               CheckBox cbGzhl, CheckBox cbSbhp, CheckBox cbSbhp2) {
        // getRoot returns this field.
        this.root = rootView;
        this.arcSwitch = arcSwitch;
        this.resetDefaults = resetDefaults;
        this.stateEq = stateEq;
        this.cbAbsyd = cbAbsyd;
        this.cbMechlm = cbMechlm;
        this.cbQhlhm = cbQhlhm;
        this.cbNjy = cbNjy;
        this.cbRrnd = cbRrnd;
        this.cbYtbc = cbYtbc;
        this.cbSyldl = cbSyldl;
        this.cbGzhl = cbGzhl;
        this.cbSbhp = cbSbhp;
        this.cbSbhp2 = cbSbhp2;
    }

    @Override
    public final View getRoot() { return root; }

    /**
     * Inflates without attaching, then adds the root to parent only when attachToParent is true.
     * In that case parent must be non-null.
     */
    public static SimpleEffectBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, parent only supplies layout parameters here; whether the root
        // is added depends solely on the step below.
        View root = inflater.inflate(R.layout.fragment_simple_effect, parent, false);
        // Adding happens before the lookups, so a missing view throws after root is already inside
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Kept outside the labelled block so the throw that follows can read the id reached last.
        int id;
        // Leaving the block early keeps in id the view found missing.
        missingId:
        {
            // Each id is stored before its lookup, so on a break id identifies the failed view.
            id = R.id.arc_switch;
            // The cast precedes the null check; a view of the wrong class throws
            // ClassCastException rather than reaching the missing-view path.
            Switch arcSwitch = (Switch) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (arcSwitch == null) break missingId;
            id = R.id.reset_defaults;
            XUIAlphaImageButton resetDefaults = (XUIAlphaImageButton) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (resetDefaults == null) break missingId;
            id = R.id.state_eq;
            StatefulLayout stateEq = (StatefulLayout) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (stateEq == null) break missingId;
            // The ten checkbox lookups run in field order. For example, if cb_njy returns null,
            // the break leaves id at R.id.cb_njy, and cb_rrnd through cb_sbhp2 are never looked
            // up.
            id = R.id.cb_absyd;
            CheckBox cbAbsyd = (CheckBox) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (cbAbsyd == null) break missingId;
            id = R.id.cb_mechlm;
            CheckBox cbMechlm = (CheckBox) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (cbMechlm == null) break missingId;
            id = R.id.cb_qhlhm;
            CheckBox cbQhlhm = (CheckBox) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (cbQhlhm == null) break missingId;
            id = R.id.cb_njy;
            CheckBox cbNjy = (CheckBox) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (cbNjy == null) break missingId;
            id = R.id.cb_rrnd;
            CheckBox cbRrnd = (CheckBox) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (cbRrnd == null) break missingId;
            id = R.id.cb_ytbc;
            CheckBox cbYtbc = (CheckBox) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (cbYtbc == null) break missingId;
            id = R.id.cb_syldl;
            CheckBox cbSyldl = (CheckBox) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (cbSyldl == null) break missingId;
            id = R.id.cb_gzhl;
            CheckBox cbGzhl = (CheckBox) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (cbGzhl == null) break missingId;
            id = R.id.cb_sbhp;
            CheckBox cbSbhp = (CheckBox) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (cbSbhp == null) break missingId;
            // Last lookup; passing its null check is the only way to reach the return.
            id = R.id.cb_sbhp2;
            CheckBox cbSbhp2 = (CheckBox) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (cbSbhp2 == null) break missingId;
            // Reached only with all thirteen views non-null; casting root to LinearLayout requires
            // that as the layout's top element.
            return new SimpleEffectBinding((LinearLayout) root, arcSwitch, resetDefaults, stateEq,
                    cbAbsyd, cbMechlm, cbQhlhm, cbNjy, cbRrnd, cbYtbc, cbSyldl, cbGzhl, cbSbhp,
                    cbSbhp2);
        }
        // Runs only after a break. getResourceName expands id to its package:type/entry name for
        // the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root
                .getResources().getResourceName(id)));
    }
}
