/*
 * Inflates fragment_dsp_impulse and binds eight child views together with the root: a toolbar, a
 * line chart, a button, a check box, a layout row and three text views. inflate checks each id in
 * a fixed sequence inside a labeled block and breaks out at the first view not found. One throw
 * statement then reports that id. The object is built only when all eight are present, and the
 * constructor can also take views found elsewhere.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranenex.app.R;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

public final class ImpulseFragmentBinding implements z1.a_2 {
    public final MaterialToolbar toolbar;
    public final LineChart chart;
    public final MaterialButton chooseButton;
    public final TextView fileNameView;
    public final CheckBox normalizeBox;
    public final LinearLayout totalsLayout;
    public final TextView leftTotalView;
    public final TextView rightTotalView;
    public final LinearLayout root;

    /**
     * fileNameView, leftTotalView and rightTotalView are all TextView, so an order slip among them
     * compiles; no argument is null-checked.
     */
    public ImpulseFragmentBinding(LinearLayout rootView, MaterialToolbar toolbar, LineChart chart,
                                  MaterialButton chooseButton, TextView fileNameView,
                                  CheckBox normalizeBox, LinearLayout totalsLayout,
                                  TextView leftTotalView, TextView rightTotalView) {
        this.root = rootView;
        this.toolbar = toolbar;
        this.chart = chart;
        this.chooseButton = chooseButton;
        this.fileNameView = fileNameView;
        this.normalizeBox = normalizeBox;
        this.totalsLayout = totalsLayout;
        this.leftTotalView = leftTotalView;
        this.rightTotalView = rightTotalView;
    }

    @Override
    public final View getRoot() { return root; }

    /**
     * Inflates without attaching, then adds the root to parent only when attachToParent is true.
     * In that case parent must be non-null.
     */
    public static ImpulseFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout inflated is fragment_dsp_impulse, whose name differs from the class name;
        // false keeps the inflater from attaching.
        View root = inflater.inflate(R.layout.fragment_dsp_impulse, parent, false);
        if (attachToParent) {
            // Added before the lookups, so the root stays in parent even when a missing view
            // throws below.
            parent.addView(root);
        }
        // Holds the id currently being looked up; the throw reads it after a break.
        int id;
        // Leaving the block early keeps in id the view found missing.
        missingId:
        {
            id = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (toolbar == null) break missingId;
            id = R.id.chart;
            LineChart chart = (LineChart) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (chart == null) break missingId;
            id = R.id.choose_button;
            MaterialButton chooseButton = (MaterialButton) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (chooseButton == null) break missingId;
            id = R.id.file_name_view;
            TextView fileNameView = (TextView) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (fileNameView == null) break missingId;
            id = R.id.normalize_checkbox;
            // The id is normalize_checkbox while the field is normalizeBox, so a failure message
            // names normalize_checkbox.
            CheckBox normalizeBox = (CheckBox) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (normalizeBox == null) break missingId;
            id = R.id.totals_layout;
            LinearLayout totalsLayout = (LinearLayout) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (totalsLayout == null) break missingId;
            id = R.id.left_total_view;
            TextView leftTotalView = (TextView) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (leftTotalView == null) break missingId;
            id = R.id.right_total_view;
            TextView rightTotalView = (TextView) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (rightTotalView == null) break missingId;
            // All eight lookups succeeded; root must be a LinearLayout, or the cast throws
            // ClassCastException.
            return new ImpulseFragmentBinding((LinearLayout) root, toolbar, chart, chooseButton,
                    fileNameView, normalizeBox, totalsLayout, leftTotalView, rightTotalView);
        }
        // For example, if totals_layout is absent, the walk breaks with id set to
        // R.id.totals_layout. The two total text views are never looked up, and the message ends
        // with that id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(root
                .getResources().getResourceName(id)));
    }
}
