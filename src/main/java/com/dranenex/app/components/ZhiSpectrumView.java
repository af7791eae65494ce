/*
 * Draws FFT magnitudes as a white outline. The outline rises from the bottom-left corner, passes
 * through one point per value across the full width, and returns along the bottom edge. There is
 * no animation, so the view redraws only when setFFTData supplies new data.
 */
package com.dranenex.app.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class ZhiSpectrumView extends View {

    public Paint paint;
    public Path path;
    public float[] fftData;
    public float[] points;

    public ZhiSpectrumView(Context context) {
        super(context);
        initialize();
    }

    public ZhiSpectrumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public ZhiSpectrumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    public final void initialize() {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(5f);
        paint.setStyle(Paint.Style.STROKE);

        path = new Path();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (fftData == null) return;

        // Grows the buffer to four slots per value when it is too small, and reuses any existing
        // buffer that is large enough.
        if (points == null || points.length < fftData.length * 4) {
            points = new float[fftData.length * 4];
        }

        int width = getWidth();
        int height = getHeight();
        
        // Dividing by length - 1 puts the first value at x = 0 and the last at x = width. With 5
        // values over 400 px, the step is 100.
        float widthStep = (float) width / (fftData.length - 1);
        // Values are read on a 0..256 scale. In a 512 px view each unit is 2 px, so 128 lands at y
        // = 256 and 256 reaches the top.
        float heightStep = (float) height / 256f;

        path.reset();
        path.moveTo(0, height); // Start from bottom left

        for (int i = 0; i < fftData.length; i++) {
            float x = i * widthStep;
            float y = height - (fftData[i] * heightStep);
            
            points[i * 4] = x;
            points[i * 4 + 1] = y;
            
            path.lineTo(x, y);
        }
        
        path.lineTo(width, height); // End at bottom right
        // Closing the path joins the bottom-right corner back to the starting point, so the stroke
        // also runs along the bottom edge.
        path.close();

        canvas.drawPath(path, paint);
    }

    public void setFFTData(float[] data) {
        this.fftData = data;
        invalidate();
    }
}
