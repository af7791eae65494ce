/*
 * Builds and binds the layout fragment_state_variable: an on/off Switch, a reset button, a
 * filter-type Button, a StatefulLayout, and three ArcSeekBar controls (freq, q, gain), each with
 * its own pair of image buttons. inflate creates the tree, adds it to parent when asked, then
 * looks up all thirteen views in declaration order. The first null result ends the lookups and
 * raises a NullPointerException naming the missing id, so no binding is returned and later views
 * are not looked up.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.dranenex.app.R;
import com.dranenex.app.components.ArcSeekBar;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

public final class StateVariableBinding implements z1.a_2 {
    /**
     * swOnOff is android.widget.Switch; the cast in inflate needs the layout view for sw_on_off to
     * be that class or a subclass.
     */
    public final Switch swOnOff;
    public final XUIAlphaImageButton btnReset;
    public final Button btnFilterType;
    public final StatefulLayout multipleStatusView;
    /**
     * arcFreq, arcQ and arcGain are each followed by their two buttons (btnFreq1/2, btnQ1/2,
     * btnGain1/2); the fields keep this grouping, but nothing here links a button to its arc.
     */
    public final ArcSeekBar arcFreq;
    public final XUIAlphaImageButton btnFreq1;
    public final XUIAlphaImageButton btnFreq2;
    public final ArcSeekBar arcQ;
    public final XUIAlphaImageButton btnQ1;
    public final XUIAlphaImageButton btnQ2;
    public final ArcSeekBar arcGain;
    public final XUIAlphaImageButton btnGain1;
    public final XUIAlphaImageButton btnGain2;
    public final LinearLayout root;

    /**
     * Seven XUIAlphaImageButton parameters and three ArcSeekBar parameters appear here. Swapping
     * two of the same type compiles, so the order must follow the field grouping of arc, then its
     * first and second button.
     */
    public StateVariableBinding(LinearLayout rootView, Switch swOnOff,
                                XUIAlphaImageButton btnReset, Button btnFilterType,
                                StatefulLayout multipleStatusView, ArcSeekBar arcFreq,
                                XUIAlphaImageButton btnFreq1, XUIAlphaImageButton btnFreq2,
                                ArcSeekBar arcQ, XUIAlphaImageButton btnQ1,
                                XUIAlphaImageButton btnQ2, ArcSeekBar arcGain,
                                XUIAlphaImageButton btnGain1, XUIAlphaImageButton btnGain2) {
        // getRoot returns this field.
        this.root = rootView;
        this.swOnOff = swOnOff;
        this.btnReset = btnReset;
        this.btnFilterType = btnFilterType;
        this.multipleStatusView = multipleStatusView;
        this.arcFreq = arcFreq;
        this.btnFreq1 = btnFreq1;
        this.btnFreq2 = btnFreq2;
        this.arcQ = arcQ;
        this.btnQ1 = btnQ1;
        this.btnQ2 = btnQ2;
        this.arcGain = arcGain;
        this.btnGain1 = btnGain1;
        this.btnGain2 = btnGain2;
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
    public static StateVariableBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, parent only provides layout parameters; adding the root is left
        // to the explicit step below.
        View root = inflater.inflate(R.layout.fragment_state_variable, parent, false);
        // Runs before the lookups, so if a view is missing the root has already been added to
        // parent when the exception is thrown.
        if (attachToParent) {
            parent.addView(root);
        }
        // Declared outside the labelled block so the throw after the block can read the last id
        // tried.
        int id;
        // Leaving the block early keeps in id the view found missing.
        missingId:
        {
            // Each id is assigned before its lookup, so after a break id identifies the failed
            // view.
            id = R.id.sw_on_off;
            // The cast comes before the null check; a view of an unexpected class throws
            // ClassCastException here rather than the missing-view exception.
            Switch swOnOff = (Switch) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (swOnOff == null) break missingId;
            id = R.id.btn_reset;
            XUIAlphaImageButton btnReset = (XUIAlphaImageButton) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (btnReset == null) break missingId;
            id = R.id.btn_filter_type;
            Button btnFilterType = (Button) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (btnFilterType == null) break missingId;
            id = R.id.multiple_status_view;
            StatefulLayout multipleStatusView = (StatefulLayout) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (multipleStatusView == null) break missingId;
            // The frequency group starts here. If arc_freq returns null, the break leaves id at
            // R.id.arc_freq, and none of the nine later views, the buttons through btn_gain2, is
            // looked up.
            id = R.id.arc_freq;
            ArcSeekBar arcFreq = (ArcSeekBar) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (arcFreq == null) break missingId;
            id = R.id.btn_freq1;
            XUIAlphaImageButton btnFreq1 = (XUIAlphaImageButton) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (btnFreq1 == null) break missingId;
            id = R.id.btn_freq2;
            XUIAlphaImageButton btnFreq2 = (XUIAlphaImageButton) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (btnFreq2 == null) break missingId;
            // The q group follows the frequency group, so a missing arc_q is reported only after
            // all frequency views were found.
            id = R.id.arc_q;
            ArcSeekBar arcQ = (ArcSeekBar) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (arcQ == null) break missingId;
            id = R.id.btn_q1;
            XUIAlphaImageButton btnQ1 = (XUIAlphaImageButton) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (btnQ1 == null) break missingId;
            id = R.id.btn_q2;
            XUIAlphaImageButton btnQ2 = (XUIAlphaImageButton) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (btnQ2 == null) break missingId;
            // The gain group comes last; a null at btn_gain1, for example, leaves id at
            // R.id.btn_gain1 and skips btn_gain2.
            id = R.id.arc_gain;
            ArcSeekBar arcGain = (ArcSeekBar) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (arcGain == null) break missingId;
            id = R.id.btn_gain1;
            XUIAlphaImageButton btnGain1 = (XUIAlphaImageButton) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (btnGain1 == null) break missingId;
            id = R.id.btn_gain2;
            XUIAlphaImageButton btnGain2 = (XUIAlphaImageButton) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (btnGain2 == null) break missingId;
            // Reached only when all thirteen lookups returned non-null; root must be a
            // LinearLayout for this cast.
            return new StateVariableBinding((LinearLayout) root, swOnOff, btnReset, btnFilterType,
                    multipleStatusView, arcFreq, btnFreq1, btnFreq2, arcQ, btnQ1, btnQ2, arcGain,
                    btnGain1, btnGain2);
        }
        // Runs only after a break; getResourceName expands id to its package:type/entry name,
        // which is appended to the message prefix.
        throw new NullPointerException("Missing required view with ID: ".concat(root
                .getResources().getResourceName(id)));
    }
}
