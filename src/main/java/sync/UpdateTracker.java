package sync;

/**
 * Counts the updates of an UpdateSession, starting from the given count.
 */
public final class UpdateTracker {
    public int count;

    public UpdateTracker(int count) {
        this.count = count;
    }
}
