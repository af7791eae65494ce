package androidx.work;

import android.util.Log;

/**
 * The background-work logger under the shrinker's name. It writes to logcat at or above its
 * minimum level (a android.util.Log priority); n() returns the one in use, which the first
 * logger created becomes.
 */
public final class o_2 {
    private static volatile o_2 current;

    public final int minimumLevel;

    public o_2(int minimumLevel) {
        this.minimumLevel = minimumLevel;
        synchronized (o_2.class) {
            if (current == null) {
                current = this;
            }
        }
    }

    public static o_2 n() {
        o_2 logger = current;
        if (logger == null) {
            synchronized (o_2.class) {
                if (current == null) {
                    current = new o_2(Log.INFO);
                }
                logger = current;
            }
        }
        return logger;
    }

    /** Debug message. */
    public void l(String tag, String message) {
        if (minimumLevel <= Log.DEBUG) {
            Log.d(tag, message);
        }
    }

    /** Error message. */
    public void m(String tag, String message) {
        if (minimumLevel <= Log.ERROR) {
            Log.e(tag, message);
        }
    }

    /** Error message with its cause. */
    public void m(String tag, String message, Throwable throwable) {
        if (minimumLevel <= Log.ERROR) {
            Log.e(tag, message, throwable);
        }
    }

    /** Info message with its cause. */
    public void o(String tag, String message, Throwable throwable) {
        if (minimumLevel <= Log.INFO) {
            Log.i(tag, message, throwable);
        }
    }
}
