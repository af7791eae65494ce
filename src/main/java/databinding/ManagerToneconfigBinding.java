package databinding;

import android.view.View;
import android.widget.LinearLayout;

import com.xuexiang.xui.widget.statelayout.StatefulLayout;

/**
 * Views the caller looks up itself; the constructor takes them in the order it passes them.
 */
public final class ManagerToneconfigBinding implements z1.a_2 {
    public final StatefulLayout stateLayout;
    public final LinearLayout root;

    public ManagerToneconfigBinding(LinearLayout rootView, StatefulLayout stateLayout) {
        this.root = rootView;
        this.stateLayout = stateLayout;
    }

    @Override
    public final View getRoot() { return root; }
}
