package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.xuexiang.xui.widget.alpha.XUIAlphaImageView;
import com.xuexiang.xui.widget.searchview.MaterialSearchView;

/**
 * Views the caller looks up itself; the constructor takes them in the order it passes them.
 */
public final class SearchBinding implements z1.a_2 {
    public final XUIAlphaImageView empty;
    public final RecyclerView recycler;
    public final MaterialSearchView searchView;
    public final FrameLayout root;

    public SearchBinding(FrameLayout rootView, XUIAlphaImageView empty, RecyclerView recycler,
                         MaterialSearchView searchView) {
        this.root = rootView;
        this.empty = empty;
        this.recycler = recycler;
        this.searchView = searchView;
    }

    @Override
    public final View getRoot() { return root; }
}
