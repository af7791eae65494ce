package databinding;

import android.view.View;
import android.widget.LinearLayout;

import com.dranenex.app.components.ArcSeekBar;

/**
 * Views the caller looks up itself; the constructor takes them in the order it passes them.
 */
public final class TestBinding implements z1.a_2 {
    public final ArcSeekBar arcSeekBar;
    public final LinearLayout root;

    public TestBinding(LinearLayout rootView, ArcSeekBar arcSeekBar) {
        this.root = rootView;
        this.arcSeekBar = arcSeekBar;
    }

    @Override
    public final View getRoot() { return root; }
}
