/*
 * View that draws one filled rectangle per entry of values, side by side across the full width,
 * each rising from the bottom edge by its value in pixels.
 */
package com.dranenex.app.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class SpectrumViewDemo extends View {
    public final Paint paint = new Paint();
    public final float[] values;

    public SpectrumViewDemo(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(3.0f);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The array has one element, left at 0.0 here. onDraw therefore draws a single full-width
        // rectangle of zero height.
        values=new float[1]  ;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height=getHeight();
        // Each bar's width is the view width shared evenly. For example, with 300 px and 3 values,
        // each bar is 100 px wide.
        float barWidth = (float) width / values.length;
        float x = 0;
        for (float value: values) {
            canvas.drawRect(x, height -
                    value, x + barWidth, height , paint);
            x += barWidth;
        }
    }
}
