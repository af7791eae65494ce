// Stand-in for XUtil's ClickUtils (com.xuexiang:xutil-core, not served): "press twice to exit": the
// first press asks to press again, a second press within the interval exits.
package com.xuexiang.xutil.common;

import android.os.SystemClock;

public class ClickUtils {
    private static long lastClickTime;

    public interface OnClick2ExitListener {
        /** The first press: ask the user to press again. */
        void onRetry();

        /** The second press in time: leave. */
        void onExit();
    }

    public static void exitBy2Click(long intervalMillis, OnClick2ExitListener listener) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime <= intervalMillis) {
            lastClickTime = 0;
            listener.onExit();
        } else {
            lastClickTime = now;
            listener.onRetry();
        }
    }
}
