/*
 * Binds a page layout made of a header LinearLayout, a title TextView, two MaterialButtons, two
 * AppBarLayouts, a RecyclerView and a checkbox. inflate inflates the layout, optionally attaches
 * it to parent, then looks up nine child views by id in a fixed order; the first that is absent
 * ends the call with a NullPointerException naming its id, and the constructor runs only once all
 * are present.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.dranenex.app.R;

public final class SectionBinding implements z1.a_2 {
    public final AppBarLayout bottomAppBar;
    public final AppCompatCheckBox checkBox;
    public final LinearLayout headerLayout;
    public final MaterialButton leftButton;
    public final MaterialButton rightButton;
    public final RecyclerView recyclerView;
    public final LinearLayout root;
    public final AppBarLayout topAppBar;
    public final TextView titleText;
    /** The title shows the selected count, so the page reads it under this name too. */
    public final TextView selectedCountText;

    /**
     * Takes nine views; leftButton and rightButton, and topAppBar and bottomAppBar, share types,
     * so a swapped pair compiles silently. inflate passes them in this order.
     */
    public SectionBinding(LinearLayout rootView, LinearLayout headerLayout, TextView titleText,
                           MaterialButton leftButton, AppBarLayout topAppBar, MaterialButton rightButton,
                           AppBarLayout bottomAppBar, RecyclerView recyclerView,
                           AppCompatCheckBox checkBox) {
        this.root = rootView;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        // selectedCountText is the same TextView object as titleText, so text set through either
        // name replaces what the other shows.
        this.selectedCountText = titleText;
        this.leftButton = leftButton;
        this.topAppBar = topAppBar;
        this.rightButton = rightButton;
        this.bottomAppBar = bottomAppBar;
        this.recyclerView = recyclerView;
        this.checkBox = checkBox;
    }

    @Override
    public final View getRoot() { return root; }

    public static SectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so parent only informs layout parameters; with attachToParent
        // true, parent must be non-null and receives root before any lookup, so a later failure
        // leaves root already in parent.
        View root = inflater.inflate(R.layout.fragment_page_one, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // i always holds the id of the lookup in progress, so the message reports the first absent
        // view: if headerLayout, titleText and leftButton exist but topAppBar does not, the call
        // throws with topAppBar's full resource name and never looks for rightButton or later
        // views.
        int i = R.id.headerLayout;
        LinearLayout headerLayout = (LinearLayout) com.bumptech.glide.e_2.findChildViewById(R.id.headerLayout, root);
        if (headerLayout != null) {
            i = R.id.titleText;
            TextView titleText = (TextView) com.bumptech.glide.e_2.findChildViewById(R.id.titleText, root);
            if (titleText != null) {
                i = R.id.leftButton;
                MaterialButton leftButton = (MaterialButton) com.bumptech.glide.e_2.findChildViewById(R.id.leftButton, root);
                if (leftButton != null) {
                    i = R.id.topAppBar;
                    AppBarLayout topAppBar = (AppBarLayout) com.bumptech.glide.e_2.findChildViewById(R.id.topAppBar, root);
                    if (topAppBar != null) {
                        i = R.id.rightButton;
                        MaterialButton rightButton = (MaterialButton) com.bumptech.glide.e_2.findChildViewById(R.id.rightButton, root);
                        if (rightButton != null) {
                            i = R.id.bottomAppBar;
                            AppBarLayout bottomAppBar = (AppBarLayout) com.bumptech.glide.e_2.findChildViewById(R.id.bottomAppBar, root);
                            if (bottomAppBar != null) {
                                i = R.id.contentLayout;
                                // contentLayout must exist and be a RelativeLayout for inflate to
                                // succeed; a view of another type throws ClassCastException at
                                // this cast rather than the missing-view exception.
                                RelativeLayout contentLayout = (RelativeLayout) com.bumptech.glide.e_2.findChildViewById(R.id.contentLayout, root);
                                if (contentLayout != null) {
                                    i = R.id.recyclerView;
                                    RecyclerView recyclerView = (RecyclerView) com.bumptech.glide.e_2.findChildViewById(R.id.recyclerView, root);
                                    if (recyclerView != null) {
                                        i = R.id.checkBox;
                                        AppCompatCheckBox checkBox = (AppCompatCheckBox) com.bumptech.glide.e_2.findChildViewById(R.id.checkBox, root);
                                        if (checkBox != null) {
                                            // Reached only after all nine lookups succeed; root
                                            // itself must be a LinearLayout or this cast throws.
                                            return new SectionBinding((LinearLayout) root, headerLayout,
                                                    titleText, leftButton, topAppBar, rightButton,
                                                    bottomAppBar, recyclerView, checkBox);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources()
                .getResourceName(i)));
    }
}
