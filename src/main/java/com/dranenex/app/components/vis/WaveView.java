/*
 * Draws a polyline of the samples across the full width around the vertical middle, and two edge
 * bars for the levels; with fewer than two samples it draws a flat centre line instead. Both
 * arrays are read into locals once per draw, so a field replaced during drawing does not mix old
 * and new data.
 */
package com.dranenex.app.components.vis;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;

/**
 * Oscilloscope of the latest block of samples (waveData, -1 to 1) with the left and right level
 * (levels, 0 to 1) as thin bars at both edges. The owner fills the fields and calls postInvalidate.
 */
public class WaveView extends View {
    public float[] waveData;
    public float[] levels;
    public final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint levelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        wavePaint.setColor(Color.parseColor("#C36084"));
        wavePaint.setStrokeWidth(SizeUtils.dp2px(1.5f));
        levelPaint.setColor(Color.parseColor("#F14380"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        float middle = height / 2f;
        float[] data = waveData;
        if (data != null && data.length > 1) {
            // Spreads the points edge to edge: 5 samples on 400 px put x at 0, 100, 200, 300 and
            // 400.
            float step = width / (float) (data.length - 1);
            float lastX = 0f;
            float lastY = middle - clamp(data[0]) * middle;
            for (int i = 1; i < data.length; i++) {
                float x = i * step;
                // +1 maps to the top edge, -1 to the bottom and 0 to the middle; out-of-range
                // values are clamped first.
                float y = middle - clamp(data[i]) * middle;
                canvas.drawLine(lastX, lastY, x, y, wavePaint);
                lastX = x;
                lastY = y;
            }
        } else {
            canvas.drawLine(0, middle, width, middle, wavePaint);
        }
        float[] level = levels;
        if (level != null && level.length >= 2) {
            float barWidth = SizeUtils.dp2px(4.0f);
            // A level of 0.5 in a 200 px tall view gives a 100 px bar rising from the bottom.
            float left = Math.max(0f, Math.min(1f, level[0])) * height;
            float right = Math.max(0f, Math.min(1f, level[1])) * height;
            canvas.drawRect(0, height - left, barWidth, height, levelPaint);
            canvas.drawRect(width - barWidth, height - right, width, height, levelPaint);
        }
    }

    private static float clamp(float v) {
        return Math.max(-1f, Math.min(1f, v));
    }
}
