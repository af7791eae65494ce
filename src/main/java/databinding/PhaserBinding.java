/*
 * Inflates the fragment_phaser layout, resolves twelve child views by id and fails fast with the
 * resource name of the first one absent. inflate is the entry point: it feeds the found views to
 * the constructor in a fixed order, and getRoot hands back the inflated root. The controls are a
 * Switch, a reset button, a StatefulLayout and three groups, feedback, depth and rate, each an
 * ArcSeekBar with a minus and a plus button.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.dranenex.app.R;
import com.dranenex.app.components.ArcSeekBar;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

public final class PhaserBinding implements z1.a_2 {
    public final Switch arcSwitch;
    public final XUIAlphaImageButton resetDefaults;
    public final StatefulLayout stateEq;
    /**
     * Feedback, depth and rate each have an ArcSeekBar followed by a minus and a plus button, in
     * the same order in the fields, the constructor and the lookups.
     */
    public final ArcSeekBar arcSeekBarFeedback;
    public final XUIAlphaImageButton feedbackMinus;
    public final XUIAlphaImageButton feedbackPlus;
    public final ArcSeekBar arcSeekBarDepth;
    public final XUIAlphaImageButton depthMinus;
    public final XUIAlphaImageButton depthPlus;
    public final ArcSeekBar arcSeekBarRate;
    public final XUIAlphaImageButton rateMinus;
    public final XUIAlphaImageButton ratePlus;
    public final LinearLayout root;

    /**
     * Parameters follow the lookup order in inflate; seven arguments are XUIAlphaImageButton, so
     * that order is the only thing tying each button to its field.
     */
    public PhaserBinding(LinearLayout rootView, Switch arcSwitch,
                         XUIAlphaImageButton resetDefaults, StatefulLayout stateEq,
                         ArcSeekBar arcSeekBarFeedback, XUIAlphaImageButton feedbackMinus,
                         XUIAlphaImageButton feedbackPlus, ArcSeekBar arcSeekBarDepth,
                         XUIAlphaImageButton depthMinus, XUIAlphaImageButton depthPlus,
                         ArcSeekBar arcSeekBarRate, XUIAlphaImageButton rateMinus,
                         XUIAlphaImageButton ratePlus) {
        this.root = rootView;
        this.arcSwitch = arcSwitch;
        this.resetDefaults = resetDefaults;
        this.stateEq = stateEq;
        this.arcSeekBarFeedback = arcSeekBarFeedback;
        this.feedbackMinus = feedbackMinus;
        this.feedbackPlus = feedbackPlus;
        this.arcSeekBarDepth = arcSeekBarDepth;
        this.depthMinus = depthMinus;
        this.depthPlus = depthPlus;
        this.arcSeekBarRate = arcSeekBarRate;
        this.rateMinus = rateMinus;
        this.ratePlus = ratePlus;
    }

    /**
     * Returns the inflated root that inflate cast to LinearLayout.
     */
    @Override
    public final View getRoot() { return root; }

    /**
     * Inflates without attaching, then adds the root to parent only when attachToParent is true.
     * In that case parent must be non-null.
     */
    public static PhaserBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build the root's layout params
        // from parent without adding it; with a null parent the XML root's layout attributes are
        // not turned into layout params.
        View root = inflater.inflate(R.layout.fragment_phaser, parent, false);
        // The view is added before any lookup, so if a later lookup fails, the exception leaves
        // the root already inside parent.
        if (attachToParent) {
            parent.addView(root);
        }
        int id;
        // Leaving the block early keeps in id the view found missing.
        missingId:
        {
            // Each step writes id first, then looks up and casts, then breaks on null; casting
            // null succeeds, so an absent view reaches the break while a view of the wrong type
            // raises ClassCastException here.
            id = R.id.arc_switch;
            Switch arcSwitch = (Switch) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (arcSwitch == null) break missingId;
            id = R.id.reset_defaults;
            XUIAlphaImageButton resetDefaults = (XUIAlphaImageButton) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (resetDefaults == null) break missingId;
            id = R.id.state_eq;
            StatefulLayout stateEq = (StatefulLayout) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (stateEq == null) break missingId;
            id = R.id.arc_seek_bar_feedback;
            ArcSeekBar arcSeekBarFeedback = (ArcSeekBar) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (arcSeekBarFeedback == null) break missingId;
            // Example: if the layout lacked feedback_minus, the first four lookups succeed, id is
            // left at R.id.feedback_minus, the break skips the constructor, and the thrown message
            // ends with that id's resource name.
            id = R.id.feedback_minus;
            XUIAlphaImageButton feedbackMinus = (XUIAlphaImageButton) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (feedbackMinus == null) break missingId;
            id = R.id.feedback_plus;
            XUIAlphaImageButton feedbackPlus = (XUIAlphaImageButton) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (feedbackPlus == null) break missingId;
            id = R.id.arc_seek_bar_depth;
            ArcSeekBar arcSeekBarDepth = (ArcSeekBar) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (arcSeekBarDepth == null) break missingId;
            id = R.id.depth_minus;
            XUIAlphaImageButton depthMinus = (XUIAlphaImageButton) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (depthMinus == null) break missingId;
            id = R.id.depth_plus;
            XUIAlphaImageButton depthPlus = (XUIAlphaImageButton) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (depthPlus == null) break missingId;
            id = R.id.arc_seek_bar_rate;
            ArcSeekBar arcSeekBarRate = (ArcSeekBar) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (arcSeekBarRate == null) break missingId;
            id = R.id.rate_minus;
            XUIAlphaImageButton rateMinus = (XUIAlphaImageButton) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (rateMinus == null) break missingId;
            id = R.id.rate_plus;
            XUIAlphaImageButton ratePlus = (XUIAlphaImageButton) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (ratePlus == null) break missingId;
            // Reached only when all twelve lookups return non-null; the cast of root throws
            // ClassCastException if the layout's top view is not a LinearLayout.
            return new PhaserBinding((LinearLayout) root, arcSwitch, resetDefaults, stateEq,
                    arcSeekBarFeedback, feedbackMinus, feedbackPlus, arcSeekBarDepth, depthMinus,
                    depthPlus, arcSeekBarRate, rateMinus, ratePlus);
        }
        // Runs after a break; getResourceName turns the id into its package:type/entry name, and
        // throws Resources.NotFoundException if the id is not a known resource.
        throw new NullPointerException("Missing required view with ID: ".concat(root
                .getResources().getResourceName(id)));
    }
}
