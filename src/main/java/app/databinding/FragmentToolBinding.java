package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Views the caller looks up itself; the constructor takes them in the order it passes them.
 */
public final class FragmentToolBinding implements z1.a_2 {
    public final LinearLayout cueSplit;
    public final MaterialToolbar toolbar;
    public final LinearLayout transcode;
    public final LinearLayout root;

    public FragmentToolBinding(LinearLayout rootView, LinearLayout cueSplit,
                               MaterialToolbar toolbar, LinearLayout transcode) {
        this.root = rootView;
        this.cueSplit = cueSplit;
        this.toolbar = toolbar;
        this.transcode = transcode;
    }

    @Override
    public final View getRoot() { return root; }
}
