/*
 * Holds a white, antialiased fill paint that init prepares. onDraw draws only what the base View
 * draws and reads the current width and height.
 */
package com.dranenex.app.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class SpectrumLR extends View {

    public Paint paint;

    public SpectrumLR(Context context) {
        super(context);
        init();
    }

    public SpectrumLR(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SpectrumLR(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this, so the paint is set up before the first draw whichever way the
     * view is created.
     */
    public final void init() {
        paint = new Paint();
        paint.setAntiAlias(true); // 抗锯齿
        paint.setStyle(Paint.Style.FILL); // 填充样式
        paint.setColor(Color.WHITE); // 设置颜色为白色

        Path leftCurve = new Path();
        Path rightCurve = new Path();
    }

    @Override
    public final void onDraw(Canvas canvas) { 
        super.onDraw(canvas);

        int w = getWidth();
        int h = getHeight();
    }
}
