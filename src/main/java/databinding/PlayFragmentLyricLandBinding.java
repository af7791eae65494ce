package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.dranenex.app.components.lyrics.LrcView;

/**
 * Views the caller looks up itself; the constructor takes them in the order it passes them.
 */
public final class PlayFragmentLyricLandBinding implements z1.a_2 {
    public final LrcView includeLyric;
    public final TextView title;
    public final LinearLayoutCompat root;

    public PlayFragmentLyricLandBinding(LinearLayoutCompat rootView, LrcView includeLyric,
                                        TextView title) {
        this.root = rootView;
        this.includeLyric = includeLyric;
        this.title = title;
    }

    @Override
    public final View getRoot() { return root; }
}
