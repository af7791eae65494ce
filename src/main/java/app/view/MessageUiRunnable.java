package app.view;

import app.dialog.FileScanTask;
import app.listener.PlaybackEventListener;

/**
 * Refreshes the tone-config sheet of a PlaybackEventListener (kind 6) on the UI thread: kind 0
 * lists the configs again, kind 1 shows that a list is loading (FileScanTask does the work).
 */
public final class MessageUiRunnable implements Runnable {
    public final PlaybackEventListener listener;
    public final int kind;

    public MessageUiRunnable(PlaybackEventListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public final void run() {
        new FileScanTask(listener, kind).run();
    }
}
