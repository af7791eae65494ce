package androidx.viewpager2.widget;

import app.dialog.SleepTimerDialog;
import app.dialog.VerticalDragCallback;
import app.listener.PlaybackEventListener;
import app.ui.list.FileBrowserAdapter3;
import app.ui.list.SelectableSongAdapter;

/**
 * App code kept under the shrinker's name: a runnable carrying one int, kind picks the work and
 * the type of owner.
 */
public final class q_2 implements Runnable {
    public final int value;
    public final int kind;
    public final Object owner;

    public q_2(int value, int kind, Object owner) {
        this.value = value;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3:
                // A file's tags were parsed: its row is redrawn.
                ((FileBrowserAdapter3) ((PlaybackEventListener) owner).target).notifyItemChanged(value);
                return;
            case 6:
                ((SelectableSongAdapter) ((PlaybackEventListener) owner).target).notifyItemChanged(value);
                return;
            case 10:
                // Sleep timer tick: value is the time left in seconds.
                ((SleepTimerDialog) ((PlaybackEventListener) owner).target).showRemaining(value);
                return;
            case 11: {
                // A short drag is undone: the page slides back to the top.
                VerticalDragCallback callback = (VerticalDragCallback) owner;
                callback.layout.dragHelper.settleCapturedViewAt(value, 0);
                callback.layout.invalidate();
                return;
            }
            case 4:
            case 7:
            case 8:
                // One more percent of an export with effects (the lists of ProgressUpdater types
                // 26, 27 and 28): the dialog's bar moves on.
                ((android.widget.ProgressBar) ((app.media.ProgressUpdater) owner).progressView).incrementProgressBy(value);
                return;
            default:
                throw new IllegalArgumentException("q_2 kind " + kind);
        }
    }
}
