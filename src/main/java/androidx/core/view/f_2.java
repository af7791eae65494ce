package androidx.core.view;

import android.os.Handler;
import android.os.Looper;

/**
 * App code kept under the shrinker's name: the headset-hook click counter behind the media
 * session's button listener. MediaButtonCallback counts releases in d and restarts the timer in b
 * with delay c; when it fires, PlaybackTimerTask posts UiActionRunnable mode 8 to g, which runs the
 * action for d presses (1 play/pause, 2 next, 3 previous) through the listener in f.
 */
public final class f_2 {
    /** Pending java.util.Timer, or null. */
    public Object b;
    /** Window in milliseconds that gathers presses into one action. */
    public long c = 500L;
    /** Presses counted in the current window. */
    public int d;
    /** The app.dialog.ActionListener holding the MediaSessionHolder. */
    public final Object f;
    /** Main-thread Handler the action is posted to. */
    public final Object g = new Handler(Looper.getMainLooper());

    public f_2(Object listener) {
        this.f = listener;
    }
}
