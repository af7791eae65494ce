package sync;

/**
 * Pairs an updater with the tracker that counts its runs (EqController variant 21).
 */
public final class UpdateSession {
    public Object updater;
    public Object tracker;
}
