/*
 * A SeekBar turned a quarter turn to run vertically, with its maximum at the top. onMeasure and
 * onSizeChanged swap width and height, so the horizontal superclass works with the vertical
 * length, and onDraw rotates the canvas to match. onTouchEvent replaces the superclass handling: a
 * drag starts only when ACTION_DOWN lands within 25dp of the thumb. While dragging, the parent may
 * not intercept, progress follows the finger, and setProgress replays the swapped size change so
 * the thumb is redrawn in place.
 */
package com.dranenex.app.components;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * 垂直的SeekBar
 */
public class VerticalSeekBar extends AppCompatSeekBar {
  /**
   * True from a down near the thumb until the next up or cancel; moves change progress only while
   * it is set.
   */
  public boolean dragging = false;

  public VerticalSeekBar(Context context) {
    super(context);
  }

  public VerticalSeekBar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The specs go in swapped, so the superclass measures a bar whose length is this view's
    // height; the result is swapped back.
    super.onMeasure(heightMeasureSpec, widthMeasureSpec);
    this.setMeasuredDimension(this.getMeasuredHeight(), this.getMeasuredWidth());
  }

  @Override
  public final void onDraw(Canvas c) {
    // Rotating by -90 moves the drawing above the canvas; the translate by -height along the
    // rotated axis brings it back, putting progress 0 at the bottom.
    c.rotate(-90.0F);
    c.translate((float)(-this.getHeight()), 0.0F);
    super.onDraw(c);
  }

  @Override
  public final void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(h, w, oldh, oldw);
  }

  @Override
  public synchronized void setProgress(int progress) {
    super.setProgress(progress);
    // Replays the swapped size so the superclass places the thumb again for the new progress.
    super.onSizeChanged(this.getHeight(), this.getWidth(), 0, 0);
  }

  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    if (!this.isEnabled()) {
      return false;
    } else {
      switch(event.getAction()) {
        case MotionEvent.ACTION_DOWN:
          // only start dragging when the touch lands near the current thumb position
          float progress = (float)this.getProgress();
          float density = this.getResources().getDisplayMetrics().density;
          float height = (float)this.getHeight();
          float y = event.getY();
          float max = (float)this.getMax();
          float touchRange = density * 25.0F;
          // The band y±touchRange is turned into progress bounds. For example, max 100, height
          // 500, y 200 and range 50 give bounds of 50 and 70.
          if (progress >= max - (float)((int)(max * (y + touchRange) / height))
              && progress <= max - (float)((int)(max * (y - touchRange) / height))) {
            this.getParent().requestDisallowInterceptTouchEvent(true);
            this.dragging = true;
            return true;
          }
          break;
        case MotionEvent.ACTION_MOVE:
          if (this.dragging) {
            // Linear map from y to progress: y 0 gives max and y equal to height gives 0. Fingers
            // beyond the view give values outside 0..max, which setProgress clamps.
            this.setProgress(this.getMax() - (int)((float)this.getMax() * event.getY() / (float)this.getHeight()));
            super.onSizeChanged(this.getHeight(), this.getWidth(), 0, 0);
            return true;
          }
          break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
          // Every release clears the flag and allows parent interception again, even when no drag
          // began.
          this.getParent().requestDisallowInterceptTouchEvent(false);
          this.dragging = false;
          return true;
      }

      // A down away from the thumb, and moves without a drag, are left unconsumed.
      return false;
    }
  }
}
