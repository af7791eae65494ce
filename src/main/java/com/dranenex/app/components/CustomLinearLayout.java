/*
 * Arbitrates touch ownership with its parent: dispatchTouchEvent compares each MOVE step and tells
 * the parent whether it may intercept, then releases that block when the gesture ends, while
 * onInterceptTouchEvent never takes events from the children.
 */
package com.dranenex.app.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * 平滑滑动
 */
public class CustomLinearLayout extends LinearLayout {
    /**
     * Position of the previous event, updated on every MOVE, so direction is judged step by step
     * rather than from the DOWN point.
     */
    public float lastX;
    public float lastY;

    public CustomLinearLayout(Context context) {
        super(context);
    }

    public CustomLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    // 通过Java层代码来，请求父容器拦截或者不拦截事件
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录初始坐标
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = ev.getX();
                float currentY = ev.getY();
                // Example: a step from (100,100) to (108,103) gives 8 > 3, so the parent may take
                // the gesture; equal deltas count as vertical.
                float deltaX = currentX - lastX;
                float deltaY = currentY - lastY;

                // 滑动判断
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    // 水平滑动（允许父容器拦截）
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    // 垂直滑动（禁止父容器拦截）
                    getParent().requestDisallowInterceptTouchEvent(true);
                }

                lastX = currentX;
                lastY = currentY;
                break;
            case MotionEvent.ACTION_UP:
                // 触摸事件处理完以后，记得重置拦截状态
                getParent().requestDisallowInterceptTouchEvent(false);
                break;

            case MotionEvent.ACTION_CANCEL:
                // Cancel clears the block as well, so a gesture taken over midway does not leave
                // the parent unable to intercept.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // 把事件继续分发给子View
        return super.dispatchTouchEvent(ev);
    }

    // 返回false表示不拦截，交给子View处理
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

}
