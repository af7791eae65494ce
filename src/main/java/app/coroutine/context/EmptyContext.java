package app.coroutine.context;

/** The empty context TaskRunnable's worker loop reports a failed task under. */
public final class EmptyContext {
    public static final EmptyContext INSTANCE = new EmptyContext();

    private EmptyContext() {
    }
}
