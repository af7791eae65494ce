/*
 * Draws spectrum values as a blue line graph whose heights pulse with a looping animation. The
 * animator runs only while the view is attached to a window. Each animation tick stores a phase in
 * 0..1 and requests a redraw. onDraw then multiplies each plotted value by that phase.
 */
package com.dranenex.app.components;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class YeSpectrumView extends View {

    public Paint paint;
    public float[] spectrumData;
    public Path path;
    /**
     * Runs from 0 to 1 and back, one second each way, forever. It is started on attach and
     * cancelled on detach, so it stops driving redraws once the view leaves the window.
     */
    public ValueAnimator animator;
    /**
     * Holds the last animated value, in 0..1. Every sample is multiplied by it, so at 0 all points
     * sit on the bottom edge.
     */
    public float phase;

    public YeSpectrumView(Context context) {
        super(context);
        initialize();
    }

    public YeSpectrumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public YeSpectrumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    public final void initialize() {
        paint = new Paint();
        paint.setColor(Color.BLUE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5f);

        path = new Path();

        animator = ValueAnimator.ofFloat(0, 1);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animation) {
                phase = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator.start();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        animator.cancel();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (spectrumData == null) return;

        float width = canvas.getWidth();
        float height = canvas.getHeight();
        
        // Use first half of the data
        int size = spectrumData.length / 2;
        // With width 1000 and size 100, points are 10 px apart and the last one lands at x = 990,
        // one step short of the right edge.
        float barWidth = width / size;
        
        path.reset();
        
        for (int i = 0; i < size; i++) {
            float x = i * barWidth;
            // Scale data to view height
            float val = spectrumData[i] * phase; // Animate based on phase
            // Values are read as fractions of the height. A value of 0.5 at phase 1 in a 400 px
            // view gives y = 200, and values above 1 rise past the top.
            float y = height - (val * height); // Invert y

            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        
        canvas.drawPath(path, paint);
    }
    
    /**
     * Keeps a reference to the caller's array, so later changes to its contents show on the next
     * redraw.
     */
    public void setSpectrumData(float[] data) {
        this.spectrumData = data;
        invalidate();
    }
}
