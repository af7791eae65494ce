/*
 * Bar-style spectrum view: the base class fills magnitudes and calls smoothMagnitudes and then
 * computePoints, and onDraw draws one rounded vertical line per bar from the points array.
 */
package com.dranenex.app.components;

import smoothing.SmoothingUtil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.dranenex.app.R;

public class BarVisualizerView extends BaseVisualizerView {
    public BarVisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initPaint(Context context) {
        // Runs inside the base constructor; gap plus barWidth sets how many bars fit, and spacing
        // is the minimum half-height of every bar.
        gap =dpToPx(context, 1);
        barWidth = dpToPx(context, 2);
        spacing = dpToPx(context, 5);
        paint.setStrokeWidth(barWidth);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(context.getResources().getColor(R.color.media_playBg));
    }

    @Override
    public void smoothMagnitudes() {
        magnitudes = SmoothingUtil.smooth(magnitudes);
    }

    @Override
    public void computePoints() {
        if(magnitudes==null){
            return;
        }
        // drawLines reads four floats per line (x0, y0, x1, y1), so barCount lines need 4*barCount
        // entries; a larger existing array is reused.
        if(points==null||points.length<4*barCount)
            points=new float[4*barCount];
        // The local spacing is the horizontal step between bars. For example, with a width of 1000
        // and barCount 100 it is 10, so bar 0 sits at x=10. The field this.spacing is the vertical
        // minimum.
        int spacing=getWidth()/barCount;
        int height=getHeight();
        for (int i = 0; i < barCount; i++) {
            points[i*4] = points[i*4+2] = spacing*i + spacing;
            float magnitude = this.spacing+magnitudes[i]*1.2f;
            // The bar runs from height+magnitude down to height-magnitude, so its lower end lies
            // below the view's bottom edge.
            points[i*4+1] = height+magnitude;
            points[i*4+3] = height-magnitude;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(points!=null)
            canvas.drawLines(points, paint);
    }

}
