/*
 * Copies the progress, swipe edge and touch coordinates of a platform BackEvent into public final
 * fields, reading each one through the shared a_2 instance, and prints all four values in
 * toString.
 */
package androidx.activity;

import android.window.BackEvent;

import util.PathUtil;

public final class BackEventCompat {
    public final float progress;
    public final int swipeEdge;
    public final float touchX;
    public final float touchY;

    /**
     * Each getter is called once, and its result is stored in the matching field, so the object
     * keeps its values however the source event is used afterwards.
     */
    public BackEventCompat(BackEvent backEvent) {
        a_2 helper = a_2.a;
        float x = helper.d(backEvent);
        float y = helper.e(backEvent);
        float p = helper.b(backEvent);
        int se = helper.c(backEvent);
        this.touchX = x;
        this.touchY = y;
        this.progress = p;
        this.swipeEdge = se;
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("BackEventCompat{touchX=");
        b.append(touchX);
        b.append(", touchY=");
        b.append(touchY);
        b.append(", progress=");
        b.append(progress);
        b.append(", swipeEdge=");
        return PathUtil.appendAndBuild(b, swipeEdge, '}');
    }
}
