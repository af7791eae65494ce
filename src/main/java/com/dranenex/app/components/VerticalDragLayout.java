/*
 * A FrameLayout that holds one content child and passes its touch events to a ViewDragHelper built
 * with a VerticalDragCallback over this layout. onFinishInflate captures the child.
 * onInterceptTouchEvent and onTouchEvent feed every event to the helper, and computeScroll keeps
 * its settle animation running frame by frame. onLayout places the child lower by verticalOffset.
 * dragEnabled and dragStateListener are public state set through the two setters.
 */
package com.dranenex.app.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import app.dialog.DragStateListener;
import app.dialog.VerticalDragCallback;

public class VerticalDragLayout extends FrameLayout {

  /**
   * Set in onFinishInflate and dereferenced in onLayout, so layout depends on inflation having
   * supplied the single child first.
   */
  public View           childView;
  /**
   * Added to the child's top in onLayout; for example, offset 120 with topMargin 8 puts the
   * child's top edge at 128.
   */
  public int            verticalOffset = 0;
  public boolean        dragEnabled    = true;
  public DragStateListener dragStateListener;
  /**
   * With a sensitivity of 0.2 the helper scales its touch slop by 1/0.2, so a drag needs five
   * times the default slop to start.
   */
  public final ViewDragHelper                    dragHelper = ViewDragHelper.create(this, 0.2f,
      new VerticalDragCallback(this));

  public VerticalDragLayout(Context context) {
    super(context);
  }

  public VerticalDragLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public VerticalDragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public final void computeScroll() {
    // continueSettling advances the settle animation and reports whether it is still running
    if (dragHelper.continueSettling(true)) {
      // Schedules another frame, so computeScroll runs again until settling reports it has
      // finished.
      ViewCompat.postInvalidateOnAnimation(this);
    }
  }

  @Override
  public final void onFinishInflate() {
    super.onFinishInflate();

    // Zero or several children fail at inflation time.
    if (getChildCount() != 1) {
      throw new RuntimeException("子View必须只有1个，就是内容View");
    }

    childView = getChildAt(0);
  }

  @Override
  public final boolean onInterceptTouchEvent(MotionEvent ev) {
    return dragHelper.shouldInterceptTouchEvent(ev);
  }

  @Override
  public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);

    // The cast holds because FrameLayout's own layout params extend MarginLayoutParams.
    MarginLayoutParams mLayoutParams = (MarginLayoutParams) childView.getLayoutParams();
    // Runs after the superclass pass and overrides its gravity placement: only the left and top
    // margins plus the offset decide where the child sits.
    childView.layout(mLayoutParams.leftMargin,
        verticalOffset + mLayoutParams.topMargin,
        childView.getMeasuredWidth() + mLayoutParams.leftMargin,
        verticalOffset + childView.getMeasuredHeight() + mLayoutParams.topMargin);
  }

  @Override
  public final boolean onTouchEvent(MotionEvent ev) {
    dragHelper.processTouchEvent(ev);
    // Returning true even for ACTION_DOWN keeps the following move and up events coming to the
    // helper.
    return true;
  }


  public void setEnableDrag(boolean dragEnabled) {
    this.dragEnabled = dragEnabled;
  }

  public void setOnDragStateChangeListener(DragStateListener dragStateListener) {
    this.dragStateListener = dragStateListener;
  }
}
