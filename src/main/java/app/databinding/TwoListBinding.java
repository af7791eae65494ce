/*
 * Holds eleven views supplied to the constructor under fourteen final fields, three of them second
 * names for views already held; getRoot returns the root LinearLayout. No view is found or checked
 * here.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

public final class TwoListBinding implements z1.a_2 {
    public final AppBarLayout bottomAppBar;
    public final AppCompatCheckBox checkBox;
    public final RecyclerView firstRecyclerView;
    public final LinearLayout contentLayout;
    public final LinearLayout headerLayout;
    public final MaterialButton leftButton;
    public final MaterialButton rightButton;
    public final LinearLayout root;
    public final RecyclerView secondRecyclerView;
    public final AppBarLayout topAppBar;
    public final TextView titleText;
    /** The same views under the names the page reads: the count title and the manage-mode bars. */
    public final TextView countText;
    public final AppBarLayout manageBar;
    public final AppBarLayout manageActions;

    /**
     * Two RecyclerViews, two MaterialButtons and two AppBarLayouts share types, so swapping any
     * such pair compiles but binds each view to the other's field; callers must follow this order.
     */
    public TwoListBinding(LinearLayout rootView, LinearLayout headerLayout, TextView titleText,
                          MaterialButton leftButton, AppBarLayout topAppBar, MaterialButton rightButton,
                          AppBarLayout bottomAppBar, LinearLayout contentLayout,
                          RecyclerView firstRecyclerView, RecyclerView secondRecyclerView,
                          AppCompatCheckBox checkBox) {
        this.root = rootView;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.leftButton = leftButton;
        this.topAppBar = topAppBar;
        this.rightButton = rightButton;
        this.bottomAppBar = bottomAppBar;
        this.contentLayout = contentLayout;
        this.firstRecyclerView = firstRecyclerView;
        this.secondRecyclerView = secondRecyclerView;
        this.checkBox = checkBox;
        // countText is titleText, manageBar is topAppBar and manageActions is bottomAppBar as
        // objects, so showing, hiding or retitling through one name acts on the same view as the
        // other.
        this.countText = titleText;
        this.manageBar = topAppBar;
        this.manageActions = bottomAppBar;
    }

    @Override
    public final View getRoot() { return root; }
}
