package lrc;

import com.dranenex.app.components.lyrics.LrcView;

/** Moves the lyric view to the playback time (ms); posted to the view's thread by the lyric pages. */
public final class LrcSeekAction implements Runnable {
    public final LrcView lrcView;
    public final long time;

    public LrcSeekAction(LrcView lrcView, long time) {
        this.lrcView = lrcView;
        this.time = time;
    }

    @Override
    public void run() {
        lrcView.updateTime(time);
    }
}
