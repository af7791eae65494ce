package app.listener;

/**
 * The bus reactions of MainActivity's PlaybackEventListener: kind 0 tells that a scan is done,
 * 1 opens the player, 2 offers the ad that extends the trial (AdPromptRunnable does the work).
 */
public final class EditSongClickListener implements Runnable {
    public final int kind;

    public EditSongClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        new AdPromptRunnable(kind).run();
    }
}
