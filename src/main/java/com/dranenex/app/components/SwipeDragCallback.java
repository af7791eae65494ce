package com.dranenex.app.components;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

/**
 * Horizontal swipe of a SwipeLayout's content: the content follows the finger to the right, the
 * dark overlay fades as it goes, and on release it settles back, or off screen when dragged past
 * half the width.
 */
public final class SwipeDragCallback extends ViewDragHelper.Callback {
    public final SwipeLayout layout;

    public SwipeDragCallback(SwipeLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        return child != layout.leftView;
    }

    @Override
    public int getViewHorizontalDragRange(View child) {
        return layout.screenWidth;
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        return Math.max(0, Math.min(left, layout.screenWidth));
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        return child.getTop();
    }

    @Override
    public void onViewDragStateChanged(int state) {
        layout.dragState = state;
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        layout.slideOffset = layout.screenWidth > 0 ? (float) left / layout.screenWidth : 0.0F;
        layout.leftView.setAlpha(layout.alpha * (1.0F - layout.slideOffset));
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        int left = layout.slideOffset > 0.5F ? layout.screenWidth : 0;
        layout.dragHelper.settleCapturedViewAt(left, releasedChild.getTop());
        layout.invalidate();
    }
}
