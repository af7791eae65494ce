/*
 * Keeps a caller-supplied root layout and six child views as final fields: two AppCompatTextViews,
 * two LinearLayouts, a TextView and a toolbar. getRoot returns the root, and no lookup or null
 * check happens here.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Views the caller looks up itself; the constructor takes them in the order it passes them.
 */
public final class FragmentSubBinding implements z1.a_2 {
    public final AppCompatTextView priceText;
    public final AppCompatTextView titleText;
    public final LinearLayout subscribeLayout;
    public final TextView historyText;
    public final LinearLayout historyLayout;
    public final MaterialToolbar toolbar;
    public final LinearLayout root;

    /**
     * priceText and titleText share one type, as do subscribeLayout and historyLayout, so swapping
     * either pair compiles without error.
     */
    public FragmentSubBinding(LinearLayout rootView, AppCompatTextView priceText,
                              AppCompatTextView titleText, LinearLayout subscribeLayout,
                              TextView historyText, LinearLayout historyLayout,
                              MaterialToolbar toolbar) {
        this.root = rootView;
        this.priceText = priceText;
        this.titleText = titleText;
        this.subscribeLayout = subscribeLayout;
        this.historyText = historyText;
        this.historyLayout = historyLayout;
        this.toolbar = toolbar;
    }

    @Override
    public final View getRoot() { return root; }
}
