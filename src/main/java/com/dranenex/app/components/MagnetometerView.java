/*
 * Draws a closed outline from FFT data by averaging fftData over 16 frequency bands and plotting
 * each band as a point at its own angle from the centre, at a distance of radius times its level.
 * Band 0 points straight up, the bands turn through the right side, and band 15 points straight
 * down. The points are joined from band 15 back to band 0, then a half circle of full radius
 * through the bottom and left side is added and the shape closed. onDraw recomputes the levels on
 * every draw from the array given to setFftData.
 */
package com.dranenex.app.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class MagnetometerView extends View {

    public final int strokeWidth = 10;
    public final int bandCount = 16;
    /**
     * These are the upper edges of bands 1 to 16 in kHz, and band 1 starts at 0. The array length
     * must match bandCount.
     */
    public final float[] bandEdges = { 0.2f, 0.3f, 0.5f, 0.7f, 1f, 1.5f, 2f, 2.5f, 3f, 4f, 5f, 7f, 10f, 15f, 20f,
            25f };

    public float[] fftData;
    public Paint paint;
    public Path path;
    public float[] bandLevels;
    public RectF arcBounds;

    public MagnetometerView(Context context) {
        super(context);
        init();
    }

    public MagnetometerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MagnetometerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);

        path = new Path();
        arcBounds = new RectF();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Fewer than two values draws nothing.
        if (fftData == null || fftData.length < 2)
            return;

        int w = getWidth();
        int h = getHeight();
        int cx = w / 2;
        int cy = h / 2;
        // The stroke width is taken off so the outline stays inside the smaller of the two
        // dimensions.
        float radius = Math.min(cx, cy) - strokeWidth;
        // Allocated once on the first draw and refilled on every draw after that.
        if (bandLevels == null) {
            bandLevels = new float[bandCount];
        }
        for (int i = 0; i < bandCount; i++) {
            float start = i > 0 ? bandEdges[i - 1] : 0;
            float end = bandEdges[i];

            bandLevels[i] = 0;

            // An edge in kHz maps to an index by dividing its hertz by 22050 (integer 44100 / 2)
            // and scaling by length - 1. With 1024 values, edge 1 gives round(46.4) = 46; the 25
            // kHz edge lies past 22050 and stops at the last value.
            int startIndex = Math.round(start * 1000 / (44100 / 2) * (fftData.length - 1));
            int endIndex = Math.min(Math.round(end * 1000 / (44100 / 2) * (fftData.length - 1)), fftData.length - 1);
            for (int j = startIndex; j <= endIndex; j++) {
                bandLevels[i] += fftData[j];
            }
            // Divides by the inclusive count of indexes; adjacent bands share their edge index, so
            // a value sitting exactly on an edge counts toward both.
            bandLevels[i] /= (endIndex - startIndex) + 1;
        }

        path.reset();

        for (int i = bandCount - 1; i >= 0; i--) {
            float level = bandLevels[i];
            // Spreads bands evenly over half a turn: band i sits at i × 180 / 15 degrees, so band
            // 5 is at 60 degrees.
            double angle = (float) (i * Math.PI / (bandCount - 1));
            float x = cx + (float) Math.sin(angle) * radius * level;
            float y = cy - (float) Math.cos(angle) * radius * level;
            if (i == bandCount - 1) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        // arcTo joins the last plotted point to the rightmost point of this circle, then sweeps
        // 180 degrees through the bottom to the left side before the path is closed.
        arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        path.arcTo(arcBounds, 0, 180);
        path.close();
        canvas.drawPath(path, paint);
    }

    public void setFftData(float[] fftData) {
        this.fftData = fftData;
        invalidate();
    }
}
