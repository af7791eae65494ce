/*
 * Holds one shared instance in a, which wraps the BackEvent constructor and its getters: b returns
 * progress, c the swipe edge, d touch x and e touch y.
 */
package androidx.activity;

import android.window.BackEvent;

public final class a_2 {

    /**
     * Set once in the static initializer; callers use this instance and never create their own.
     */
    public static final a_2 a;
    static {
        a = new a_2();
    }

    public final BackEvent a(float touchX, float touchY, float progress, int swipeEdge) {
        return new BackEvent(touchX, touchY, progress, swipeEdge);
    }

    public final float b(BackEvent backEvent) {
        return backEvent.getProgress();
    }

    public final int c(BackEvent backEvent) {
        return backEvent.getSwipeEdge();
    }

    public final float d(BackEvent backEvent) {
        return backEvent.getTouchX();
    }

    public final float e(BackEvent backEvent) {
        return backEvent.getTouchY();
    }
}
