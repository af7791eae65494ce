package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import com.dranenex.app.components.lyrics.LrcView;

/**
 * Holds a root layout and one LrcView, both final after construction.
 */
public final class LyricsBinding implements z1.a_2 {
    public final LinearLayout root;
    public final LrcView lyricsView;

    public LyricsBinding(LinearLayout rootView, LrcView lyricsView) {
        this.root = rootView;
        this.lyricsView = lyricsView;
    }

    @Override
    public final View getRoot() { return root; }
}
