/*
 * Holds eight views passed to the constructor: the root LinearLayout, four more LinearLayout
 * panels, a MaterialToolbar and two TextViews. getRoot returns the root; nothing is looked up or
 * checked.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;

public final class PanelToolbarBinding implements z1.a_2 {
    public final LinearLayout contentPanel;
    public final LinearLayout middlePanel;
    public final LinearLayout bottomPanel;
    public final LinearLayout sidePanel;
    public final LinearLayout root;
    public final MaterialToolbar toolbar;
    public final TextView titleText;
    public final TextView subtitleText;

    /**
     * The four panels and the two TextViews share types, so only argument order tells them apart;
     * a swapped pair compiles but lands in the wrong field.
     */
    public PanelToolbarBinding(LinearLayout rootView, LinearLayout contentPanel,
                               LinearLayout middlePanel, LinearLayout bottomPanel,
                               LinearLayout sidePanel, MaterialToolbar toolbar,
                               TextView titleText, TextView subtitleText) {
        this.root = rootView;
        this.contentPanel = contentPanel;
        this.middlePanel = middlePanel;
        this.bottomPanel = bottomPanel;
        this.sidePanel = sidePanel;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public final View getRoot() { return root; }
}
