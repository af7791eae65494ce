package databinding;

import android.view.View;
import android.widget.LinearLayout;

import com.xuexiang.xui.widget.alpha.XUIAlphaRelativeLayout;

/**
 * Views the caller looks up itself; the constructor takes them in the order it passes them.
 */
public final class FragmentAccountBinding implements z1.a_2 {
    public final XUIAlphaRelativeLayout logoutBtn;
    public final LinearLayout root;

    public FragmentAccountBinding(LinearLayout rootView, XUIAlphaRelativeLayout logoutBtn) {
        this.root = rootView;
        this.logoutBtn = logoutBtn;
    }

    @Override
    public final View getRoot() { return root; }
}
