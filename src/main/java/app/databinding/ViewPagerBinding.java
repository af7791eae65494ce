/*
 * Pairs a root LinearLayout with a ViewPager; bind looks the pager up by the view_pager id under a
 * given root and builds the pair.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.dranenex.app.R;

public final class ViewPagerBinding implements z1.a_2 {
    public final LinearLayout root;
    public final ViewPager viewPager;

    public ViewPagerBinding(LinearLayout rootView, ViewPager viewPager) {
        this.root = rootView;
        this.viewPager = viewPager;
    }

    @Override
    public final View getRoot() { return root; }

    /** Binds an inflated view_pager layout. */
    public static ViewPagerBinding bind(View rootView) {
        ViewPager viewPager = (ViewPager) com.bumptech.glide.e_2.findChildViewById(R.id.view_pager, rootView);
        // If the lookup returns null, the NullPointerException carries view_pager's full resource
        // name; the root cast comes only after this check, so a wrong root type throws
        // ClassCastException instead.
        if (viewPager == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.view_pager)));
        }
        return new ViewPagerBinding((LinearLayout) rootView, viewPager);
    }
}
