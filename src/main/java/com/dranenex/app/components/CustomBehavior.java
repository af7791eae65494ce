/*
 * Extends the app bar's behavior so an inertial scroll can be stopped: the two-argument
 * constructor creates an OverScroller and uses reflection to place it in a field named mScroller
 * two superclass levels above the runtime class. onNestedPreScroll then aborts that scroller
 * whenever a nested pre-scroll arrives, and ends non-touch nested scrolling once the bar's offset
 * is 0.
 */
package com.dranenex.app.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

public class CustomBehavior extends AppBarLayout.Behavior {

    public OverScroller scroller;

    /**
     * Leaves scroller null, so onNestedPreScroll skips the abort step.
     */
    public CustomBehavior() {
    }

    public CustomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (this.scroller == null) {
            scroller = new OverScroller(context);
            // 用自己的 OverScroller 替换父类中的 mScroller，便于中止惯性滑动
            try {
                // If the field is missing or cannot be set, the exception is swallowed and the
                // base keeps its own scroller.
                Field f = this.getClass().getSuperclass().getSuperclass().getDeclaredField("mScroller");
                f.setAccessible(true);
                f.set(this, this.scroller);
            } catch (Exception e) {
            }
        }
    }


    @Override
    public final boolean onTouchEvent(
            @NonNull CoordinatorLayout parent,
            @NonNull AppBarLayout child,
            @NonNull MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_DOWN:
                break;
        }
        return super.onTouchEvent(parent, child, ev);
    }


    @Override
    public final void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {

        if (this.scroller != null && this.scroller.computeScrollOffset()) {
            this.scroller.abortAnimation();
        }
        // Type 1 is ViewCompat.TYPE_NON_TOUCH; when such a scroll arrives at offset 0, the
        // target's nested scroll of that type is stopped.
        if (type == 1 && this.getTopAndBottomOffset() == 0) {
            ViewCompat.stopNestedScroll(target, type);
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }
}
