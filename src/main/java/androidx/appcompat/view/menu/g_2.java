package androidx.appcompat.view.menu;

import android.view.View;

import app.dialog.VerticalDragCallback;

/**
 * App code kept under the shrinker's name: a runnable choosing between two runnables, kind picks
 * the rule.
 */
public final class g_2 implements Runnable {
    public final Object owner;
    public final Object view;
    public final Runnable first;
    public final Runnable second;
    public final int kind;

    public g_2(Object owner, Object view, Runnable first, Runnable second, int kind) {
        this.owner = owner;
        this.view = view;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 8: {
                // A slow or long drag: the page closes when it was pulled down by more than a
                // third of its height, else it slides back.
                VerticalDragCallback callback = (VerticalDragCallback) owner;
                View child = (View) view;
                if (child.getTop() - callback.capturedTop > child.getHeight() / 3) {
                    first.run();
                } else {
                    second.run();
                }
                return;
            }
            default:
                throw new IllegalArgumentException("g_2 kind " + kind);
        }
    }
}
