package tasks;

/**
 * Receives the result of a task that ran on another thread (GuideRunnable kinds 1 and 2).
 */
public interface EditSongClickListener {
    void onResult(Object result);
}
