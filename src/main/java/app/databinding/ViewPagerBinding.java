package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Holds a root layout and a single ViewPager, both final after construction.
 */
public final class ViewPagerBinding implements z1.a_2 {
    public final LinearLayout root;
    public final ViewPager viewPager;

    public ViewPagerBinding(LinearLayout rootView, ViewPager viewPager) {
        this.root = rootView;
        this.viewPager = viewPager;
    }

    @Override
    public final View getRoot() { return root; }
}
