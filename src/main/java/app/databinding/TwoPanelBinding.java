/*
 * Holds a root LinearLayout and one inner LinearLayout; bind looks the inner one up by the content
 * id under a given root and builds the pair.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import com.dranenex.app.R;

public final class TwoPanelBinding implements z1.a_2 {
    public final LinearLayout contentLayout;
    public final LinearLayout root;

    public TwoPanelBinding(LinearLayout rootView, LinearLayout contentLayout) {
        this.root = rootView;
        this.contentLayout = contentLayout;
    }

    @Override
    public final View getRoot() { return root; }

    /** Binds an inflated two_panel layout. */
    public static TwoPanelBinding bind(View rootView) {
        LinearLayout contentLayout = (LinearLayout) com.bumptech.glide.e_2.findChildViewById(R.id.content, rootView);
        // A missing content view throws NullPointerException with the id's full resource name;
        // only after that check is the root cast, so a non-LinearLayout root then throws
        // ClassCastException.
        if (contentLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.content)));
        }
        return new TwoPanelBinding((LinearLayout) rootView, contentLayout);
    }
}
