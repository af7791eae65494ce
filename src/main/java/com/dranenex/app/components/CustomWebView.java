/*
 * Lets a WebView claim horizontal drags from its parents: onTouchEvent locks a horizontal mode
 * once a drag clearly moves sideways, asks the parents not to intercept, and clears the mode when
 * the gesture ends. While the mode is on, onInterceptTouchEvent declines to take events from child
 * views.
 */
package com.dranenex.app.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * 自定义WebView，滑动冲突
 */
public class CustomWebView extends WebView {
    public float lastX;
    public float lastY;
    /**
     * Set in onTouchEvent and read by onInterceptTouchEvent; cleared on every DOWN, UP and CANCEL.
     */
    public boolean scrollingHorizontally = false;

    public CustomWebView(Context context) {
        super(context);
    }


    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollingHorizontally) {
            return false; // 不拦截事件
        }
        return super.onInterceptTouchEvent(ev); // 其他情况，正常处理事件
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                scrollingHorizontally = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = event.getX();
                float currentY = event.getY();
                float deltaX = currentX - lastX;
                // lastX and lastY stay at the DOWN point until the lock, so the deltas are totals:
                // from a DOWN at (50,50), a move to (58,52) is under the 10px threshold, while one
                // to (63,53) gives 13 > 3 and 13 > 10 and locks.
                float deltaY = currentY - lastY;

                // 判断滑动方向
                if (!scrollingHorizontally && Math.abs(deltaX) > Math.abs(deltaY) && Math.abs(deltaX) > 10) {
                    // 横向滑动
                    scrollingHorizontally = true;
                }

                // Once locked, the mode holds until the gesture ends, and each move repeats the
                // request that parents not intercept.
                if (scrollingHorizontally) {
                    lastX = currentX; // 更新最后的X坐标
                    lastY = currentY; // 更新最后的Y坐标
                    // 在滑动过程中不让父视图响应滑动事件
                    requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 手指抬起或取消，重置状态
                scrollingHorizontally = false;
                break;
        }
        // 交由WebView默认处理
        return super.onTouchEvent(event);
    }
}
