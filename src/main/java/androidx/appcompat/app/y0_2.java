package androidx.appcompat.app;

/**
 * App code kept under the shrinker's name: a holder whose b carries the object the task reading it
 * needs (the IME's input content for DelegatingCallback.commitContent, the font callback for
 * GuideRunnable kind 0).
 */
public final class y0_2 {
    public Object b;

    public y0_2(Object b) {
        this.b = b;
    }
}
