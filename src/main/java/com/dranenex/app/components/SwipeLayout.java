/*
 * Container that hands drag gestures to a ViewDragHelper driven by a SwipeDragCallback bound to
 * this layout, with a translucent black view behind its children. dispatchTouchEvent clears the
 * shared touchState on up or cancel. onInterceptTouchEvent lets the helper decide whether to take
 * a gesture, and onTouchEvent then feeds it every event. computeScroll keeps the helper's settle
 * animation going.
 */
package com.dranenex.app.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.customview.widget.ViewDragHelper;

import util.IntHolder;

import listener.OnCloseListener;


public class SwipeLayout extends RelativeLayout {
    public static final int INITIAL_STATE = 0;
    public ViewDragHelper dragHelper;
    public LinearLayout leftView;
    public int screenHeight;
    public int screenWidth;
    public float slideOffset;
    public final IntHolder touchState = new IntHolder(0);
    public int dragState;
    public float alpha;

    public SwipeLayout(Context context) {
        super(context);
        init();
    }

    public final void init() {
        this.dragState = 1;
        // A sensitivity of 0.2 scales the helper's touch slop to five times the default, so a drag
        // starts only after a longer move.
        this.dragHelper = ViewDragHelper.create(this, 0.2f, new SwipeDragCallback(this));
        this.screenWidth = getResources().getDisplayMetrics().widthPixels;
        this.screenHeight = getResources().getDisplayMetrics().heightPixels;
        this.alpha = 0.8f;
        this.slideOffset = 0.0f;
        LinearLayout linearLayout = new LinearLayout(getContext());
        this.leftView = linearLayout;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
        linearLayout.setLayoutParams(layoutParams);
        this.leftView.setLayoutParams(layoutParams);
        this.leftView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(getContext(), android.R.color.black));
        this.leftView.setAlpha(this.alpha);
        // Index 0 keeps the overlay under every child added later; alpha 0.8 makes it 80% opaque.
        addView(this.leftView, 0);
    }

    @Override
    public final void computeScroll() {
        super.computeScroll();
        // Keep redrawing while the drag helper is still settling.
        if (this.dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        int actionMasked = motionEvent.getActionMasked();
        // 3 and 1 are ACTION_CANCEL and ACTION_UP; the reset happens before children see the
        // event.
        if (actionMasked == 3 || actionMasked == 1) {
            this.touchState.value = 0;
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        int actionMasked = motionEvent.getActionMasked();
        if (actionMasked == 3 || actionMasked == 1) {
            this.dragHelper.cancel();
            return false;
        }
        return this.dragHelper.shouldInterceptTouchEvent(motionEvent);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        this.dragHelper.processTouchEvent(motionEvent);
        // Returning true claims the gesture, so later move and up events keep reaching the helper.
        return true;
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
    }

    public SwipeLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }
}
