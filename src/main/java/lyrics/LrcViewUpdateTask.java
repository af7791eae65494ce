package lyrics;

import com.dranenex.app.components.lyrics.LrcView;

/**
 * Moves an LrcView's highlight to the playback position, in milliseconds; run on the main thread.
 */
public final class LrcViewUpdateTask implements Runnable {
    public final LrcView view;
    public final long time;

    public LrcViewUpdateTask(LrcView view, long time) {
        this.view = view;
        this.time = time;
    }

    @Override
    public void run() {
        view.updateTime(time);
    }
}
