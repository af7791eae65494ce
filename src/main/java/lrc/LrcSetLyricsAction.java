package lrc;

import com.dranenex.app.components.lyrics.LrcView;

/** Loads a song's lyric text into the lyric view; posted to the view's thread by the lyric pages. */
public final class LrcSetLyricsAction implements Runnable {
    public final LrcView lrcView;
    public final String lyrics;

    public LrcSetLyricsAction(LrcView lrcView, String lyrics) {
        this.lrcView = lrcView;
        this.lyrics = lyrics;
    }

    @Override
    public void run() {
        lrcView.loadLrc(lyrics);
    }
}
