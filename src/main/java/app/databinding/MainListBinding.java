/*
 * Holds eleven views handed to the constructor, among them two AppBarLayouts, two MaterialButtons,
 * two TextViews, a RecyclerView, a checkbox and an androidx Toolbar rather than a MaterialToolbar,
 * and returns the root LinearLayout from getRoot. No lookup or null check happens here.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

public final class MainListBinding implements z1.a_2 {
    public final LinearLayout leftPanel;
    public final MaterialButton leftButton;
    public final AppBarLayout topBar;
    public final MaterialButton rightButton;
    public final AppBarLayout bottomBar;
    public final RecyclerView recyclerView;
    public final LinearLayout root;
    public final AppCompatCheckBox selectAllCheckBox;
    public final Toolbar toolbar;
    public final TextView titleText;
    public final TextView subtitleText;

    /**
     * Same-typed pairs (topBar and bottomBar, leftButton and rightButton, titleText and
     * subtitleText) mean a swapped argument compiles but binds the wrong view, so callers must
     * follow this order, which differs from the field order.
     */
    public MainListBinding(LinearLayout rootView, LinearLayout leftPanel, TextView titleText,
                            MaterialButton leftButton, AppBarLayout topBar, MaterialButton rightButton,
                            AppBarLayout bottomBar, RecyclerView recyclerView,
                            AppCompatCheckBox selectAllCheckBox, Toolbar toolbar,
                            TextView subtitleText) {
        this.root = rootView;
        this.leftPanel = leftPanel;
        this.titleText = titleText;
        this.leftButton = leftButton;
        this.topBar = topBar;
        this.rightButton = rightButton;
        this.bottomBar = bottomBar;
        this.recyclerView = recyclerView;
        this.selectAllCheckBox = selectAllCheckBox;
        this.toolbar = toolbar;
        this.subtitleText = subtitleText;
    }

    @Override
    public final View getRoot() { return root; }
}
