/*
 * Holds fourteen final view references for one layout, all handed in through the constructor, and
 * gives back the root LinearLayout from getRoot. Nothing is looked up, cast or null-checked here,
 * so whatever builds an instance must already have every view; each field is set once and then
 * stays fixed for the life of the binding.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

public final class DetailPanelBinding implements z1.a_2 {
    public final AppBarLayout appBar;
    public final MaterialButton primaryButton;
    public final LinearLayout actionsLayout;
    public final AppCompatCheckBox checkBox;
    public final RelativeLayout overlayLayout;
    public final LinearLayout contentLayout;
    public final LinearLayout headerLayout;
    public final RecyclerView recyclerView;
    public final LinearLayout root;
    public final MaterialToolbar toolbar;
    public final MaterialButton secondaryButton;
    public final RelativeLayout footerLayout;
    public final TextView titleText;
    public final TextView subtitleText;

    /**
     * Parameter order differs from field order, and several slots share a type: primaryButton and
     * secondaryButton are both MaterialButtons, titleText and subtitleText are both TextViews, and
     * four LinearLayouts appear. Swapping such a pair compiles yet binds each view to the other's
     * field, so callers must follow this order.
     */
    public DetailPanelBinding(LinearLayout rootView, LinearLayout headerLayout, TextView titleText,
                               RelativeLayout overlayLayout, MaterialButton primaryButton,
                               MaterialButton secondaryButton, LinearLayout actionsLayout,
                               AppBarLayout appBar, RelativeLayout footerLayout,
                               LinearLayout contentLayout, RecyclerView recyclerView,
                               AppCompatCheckBox checkBox, TextView subtitleText,
                               MaterialToolbar toolbar) {
        this.root = rootView;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.overlayLayout = overlayLayout;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.actionsLayout = actionsLayout;
        this.appBar = appBar;
        this.footerLayout = footerLayout;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.checkBox = checkBox;
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
    }

    @Override
    public final View getRoot() { return root; }
}
