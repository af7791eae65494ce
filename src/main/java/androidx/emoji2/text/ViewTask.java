package androidx.emoji2.text;

import com.dranenex.app.components.lyrics.LrcView;

/**
 * A posted view update of the player pages, chosen by kind. Kind 3 (PlayingLyricsFragment) loads
 * the lyric text (first) into the LrcView.
 */
public final class ViewTask implements Runnable {
    public final Object view;
    public final int kind;
    public final Object first;
    public final Object second;

    public ViewTask(Object view, int kind, Object first, Object second) {
        this.view = view;
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                ((LrcView) view).loadLrc((String) first);
                return;
            default:
                return;
        }
    }
}
