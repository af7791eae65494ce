/*
 * Draws 128 bar shapes and 128 short white lines from FFT data, with 32 white circles on top that
 * push each other apart and bounce off the view edges. setFFTData turns sampled values into a 0 to
 * 1 level on a decibel scale and writes the bar corners into tops and the line end points into
 * lines; onDraw only reads those arrays. The circle physics runs inside onDraw, updates positions
 * and velocities in place and requests the next animation frame, so the simulation advances one
 * step per frame. onSizeChanged sets the sizes both parts use and scatters the circles at random.
 */
package com.dranenex.app.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class MagnetView extends View {

    public Paint paint;
    public Path path;

    /**
     * Sets the size of tops and lines, which hold 4 floats per bar.
     */
    public final int barCount = 128;
    public float barWidth;
    public float barPadding;

    /**
     * Per bar: x0, y0, x1, y1, the layout Canvas.drawLines reads as one segment per 4 floats.
     */
    public float[] lines;
    /**
     * Per bar: left x, bottom y, right x, top y. onDraw turns these into a triangle from the
     * bottom-left corner up to the top-right corner and back down the right side.
     */
    public float[] tops;

    public int width;
    public int height;

    public final int ballCount = 32;
    public float radius;
    public float minDistance;
    /**
     * x and y are interleaved: circle i uses indexes 2i and 2i+1 in both arrays.
     */
    public float[] positions;
    public float[] velocities;
    public final float repulsion = 0.1f;
    public final float damping = 0.1f;

    public MagnetView(Context context) {
        super(context);
        init();
    }

    public MagnetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MagnetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1);

        path = new Path();

        lines = new float[(barCount) * 2 * 2];
        tops = new float[(barCount) * 2 * 2];

        positions = new float[ballCount * 2];
        velocities = new float[ballCount * 2];

        // width and height are still 0 here, so every circle starts at (0, 0) until onSizeChanged
        // scatters them.
        for (int i = 0; i < ballCount; i++) {
            int j = i * 2;
            positions[j] = (float) (Math.random() * width);
            positions[j + 1] = (float) (Math.random() * height);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setColor(Color.WHITE);

        canvas.drawLines(lines, paint);

        paint.setColor(Color.BLUE);

        for (int i = 0; i < barCount; i++) {
            path.reset();
            path.moveTo(tops[i * 2 * 2], tops[i * 2 * 2 + 1]);
            path.lineTo(tops[i * 2 * 2 + 2], tops[i * 2 * 2 + 3]);
            path.lineTo(tops[i * 2 * 2 + 2], height);
            path.lineTo(tops[i * 2 * 2], height);
            path.close();
            canvas.drawPath(path, paint);
        }

        for (int i = 0; i < ballCount; i++) {
            float x = positions[i * 2];
            float y = positions[i * 2 + 1];
            float vx = velocities[i * 2];
            float vy = velocities[i * 2 + 1];

            // Circles earlier in the order have already moved this frame, so each one reacts to a
            // mix of updated and not-yet-updated positions.
            for (int j = 0; j < ballCount; j++) {
                if (i == j)
                    continue;

                float x2 = positions[j * 2];
                float y2 = positions[j * 2 + 1];
                float dx = x2 - x;
                float dy = y2 - y;
                float d = (float) Math.sqrt(dx * dx + dy * dy);

                // Only circles closer than minDistance push. The force is repulsion / d² along
                // (dx, dy), which points toward the other circle, so subtracting it moves this one
                // away; for d = 5, dx = 3, dy = 4 the force is 0.004 and vx drops by 0.012.
                if (d < minDistance) {
                    float force = repulsion / (d * d);
                    vx -= force * dx;
                    vy -= force * dy;
                }
            }

            // With damping 0.1 each frame keeps 90% of the speed, so a lone circle slows from 10
            // to 9 to 8.1.
            vx *= (1 - damping);
            vy *= (1 - damping);

            x += vx;
            y += vy;

            // A circle past an edge is set back to touch it and its velocity on that axis is
            // reversed.
            if (x < radius) {
                x = radius;
                vx = -vx;
            }
            if (x > width - radius) {
                x = width - radius;
                vx = -vx;
            }

            if (y < radius) {
                y = radius;
                vy = -vy;
            }
            if (y > height - radius) {
                y = height - radius;
                vy = -vy;
            }

            positions[i * 2] = x;
            positions[i * 2 + 1] = y;
            velocities[i * 2] = vx;
            velocities[i * 2 + 1] = vy;
        }

        paint.setColor(Color.WHITE);
        for (int i = 0; i < ballCount; i++) {
            canvas.drawCircle(positions[i * 2], positions[i * 2 + 1], radius, paint);
        }

        // Asks for another frame, so the physics keeps running even without new FFT data.
        postInvalidateOnAnimation();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        width = w;
        height = h;

        // For w = 1280: barWidth 10, barPadding 2.5, radius 16 and minDistance 40.
        barWidth = (float) w / barCount;
        barPadding = barWidth / 4;

        radius = w / 80F;
        minDistance = radius * 2.5f;

        for (int i = 0; i < ballCount; i++) {
            int j = i * 2;
            positions[j] = (float) (Math.random() * width);
            positions[j + 1] = (float) (Math.random() * height);
        }
    }

    public void setFFTData(float[] data) {
        // At least 128 values are needed, one per bar.
        if (data == null || data.length < barCount)
            return;

        for (int i = 0; i < barCount; i++) {
            // Values are taken evenly across the first 1024 (or fewer, if the array is shorter):
            // every 8th value (1024 / 128) for arrays of 1024 or more.
            int index = (int) (i * ((float) Math.min(data.length, 1024) / barCount));
            float value = data[index];
            // level = (10·log10(value) + 85) / 85, clamped to 0..1: value 1 gives 1, value 0.0001
            // gives 45 / 85 ≈ 0.53, and value 0 gives negative infinity, which clamps to 0.
            float db = (float) (Math.log10(value) * 10) + 85;
            float percent = db / 85;
            if (percent > 1) {
                percent = 1;
            }
            if (percent < 0) {
                percent = 0;
            }
            tops[i * 2 * 2] = i * barWidth + barPadding;
            tops[i * 2 * 2 + 1] = height;
            tops[i * 2 * 2 + 2] = (i + 1) * barWidth - barPadding;
            // A full level puts the top at y = 0; a level of 0 leaves it on the bottom edge.
            tops[i * 2 * 2 + 3] = height * (1 - percent);
        }

        for (int i = 0; i < barCount; i++) {
            lines[i * 2 * 2] = i * barWidth + 2 * barPadding;
            // The line y is height minus the bar top, which equals height × level, so a loud bar's
            // line sits near the bottom and a quiet bar's line near the top.
            lines[i * 2 * 2 + 1] = height - tops[i * 2 * 2 + 3];
            lines[i * 2 * 2 + 2] = (i + 1) * barWidth - 2 * barPadding;
            lines[i * 2 * 2 + 3] = height - tops[i * 2 * 2 + 3];
        }

        // onDraw already redraws every animation frame; this only makes the new data show on the
        // next one.
        invalidate();
    }
}
