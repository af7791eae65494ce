/*
 * Draws a fixed vertical guide line and a quadratic Bézier curve across the view's padded area,
 * plus two small circles: one at the curve's control point and one where the user last touched.
 * onTouchEvent stores the finger position in touchPoint and calls invalidate, and onDraw reads it
 * on the next pass, so the touch marker follows the finger while the curve itself stays put.
 */
package com.dranenex.app.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;


import com.blankj.utilcode.util.SizeUtils;

public class BezierCurveEqualizerView extends View {
    public final Path path;
    public final Paint paint;
    public final PointF touchPoint;
    public final float widthRatio = 1.00f;
    public final float heightRatio = 1.00f;

    public BezierCurveEqualizerView(Context context) {
        this(context, null);
    }

    @SuppressLint("ClickableViewAccessibility")
    public BezierCurveEqualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setColor(0xFF000000);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        path = new Path();
        new PointF(0, 0);
        touchPoint = new PointF(0, 0);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The guide line sits at x = 20dp and runs from 20dp below the top to 20dp above the
        // bottom, ignoring padding.
        canvas.drawLine(SizeUtils.dp2px(20), SizeUtils.dp2px(20), SizeUtils.dp2px(20), getHeight() - SizeUtils.dp2px(20), paint);
        // 贝塞尔曲线
        // 重置Path
        path.reset();
        float start_x = getPaddingLeft(), start_y = getHeight() - getPaddingBottom();
        // With both ratios at 1.00, end_y works out to height minus bottom padding, the same as
        // start_y, and the control point lands on the top-right padded corner; for a 400x300 view
        // with no padding the curve runs from (0,300) through control (400,0) to (400,300).
        float end_x = getWidth() - getPaddingRight(), end_y = getPaddingTop() + ((getHeight() - getPaddingTop() - getPaddingBottom()) * heightRatio);
        float effort_x = getPaddingLeft() + ((getWidth() - getPaddingLeft() - getPaddingRight()) * widthRatio);
        float effort_y = (1 - heightRatio) * (getHeight() - getPaddingTop() - getPaddingBottom()) + (getPaddingTop());

        path.moveTo(start_x, start_y); // 起点
        path.quadTo(effort_x, effort_y, end_x, end_y);
        canvas.drawPath(path, paint);

        canvas.drawCircle(effort_x, effort_y, 10, paint);
        canvas.drawCircle(touchPoint.x, touchPoint.y, 10, paint);
    }


    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:
                touchPoint.x = event.getX();
                touchPoint.y = event.getY();
                invalidate();
                break;
        }
        // Returning true for every action, including unhandled ones, keeps the whole gesture
        // routed to this view so later MOVE events keep arriving.
        return true;
    }
}
