/*
 * Pairs a root LinearLayout with an LrcView; bind looks the LrcView up by the lrc_view id under a
 * given root and builds the pair.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import com.dranenex.app.components.lyrics.LrcView;

import com.dranenex.app.R;

public final class LyricsBinding implements z1.a_2 {
    public final LinearLayout root;
    public final LrcView lyricsView;

    public LyricsBinding(LinearLayout rootView, LrcView lyricsView) {
        this.root = rootView;
        this.lyricsView = lyricsView;
    }

    @Override
    public final View getRoot() { return root; }

    /** Binds an inflated lyrics layout. */
    public static LyricsBinding bind(View rootView) {
        LrcView lyricsView = (LrcView) com.bumptech.glide.e_2.findChildViewById(R.id.lrc_view, rootView);
        // A missing lrc_view throws with its full resource name before the root is cast; a root
        // that is not a LinearLayout fails afterwards with ClassCastException.
        if (lyricsView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.lrc_view)));
        }
        return new LyricsBinding((LinearLayout) rootView, lyricsView);
    }
}
