// Stand-in for EasyFloat (com.github.princekin-f:EasyFloat, not served): told what happens to a floating window. Only
// createdResult must be written; the others default to nothing.
package com.lzf.easyfloat.interfaces;

import android.view.MotionEvent;
import android.view.View;

public interface OnFloatCallbacks {
    void createdResult(boolean isCreated, String msg, View view);

    default void show(View view) {
    }

    default void hide(View view) {
    }

    default void dismiss() {
    }

    default void touchEvent(View view, MotionEvent event) {
    }

    default void drag(View view, MotionEvent event) {
    }

    default void dragEnd(View view) {
    }
}
