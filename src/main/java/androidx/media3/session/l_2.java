/*
 * Wraps the platform check for refused foreground-service starts: b tests whether an
 * IllegalStateException is a ForegroundServiceStartNotAllowedException, and a casts it to that
 * type.
 */
package androidx.media3.session;

import android.app.ForegroundServiceStartNotAllowedException;

public abstract class l_2
{
    public static boolean b(IllegalStateException e) {
        return e instanceof ForegroundServiceStartNotAllowedException;
    }

    /**
     * Call this only after b returned true, otherwise the cast throws ClassCastException.
     */
    public static ForegroundServiceStartNotAllowedException a(IllegalStateException e) {
        return (ForegroundServiceStartNotAllowedException) e;
    }
}
