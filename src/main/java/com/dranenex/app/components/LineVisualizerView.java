/*
 * Line-style spectrum view: computePoints turns the first barCount magnitudes into x,y pairs, and
 * onDraw joins them into one stroked Path.
 */
package com.dranenex.app.components;

import smoothing.SmoothingUtil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.dranenex.app.R;

public class LineVisualizerView  extends BaseVisualizerView {
    public final Path path=new Path();

    public LineVisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initPaint(Context context) {
        gap =dpToPx(context, 1);
        barWidth = dpToPx(context, 2);
        // Runs inside the base constructor. The larger spacing of 10 dp raises every point by that
        // much above the bottom edge.
        spacing = dpToPx(context, 10);
        paint.setStrokeWidth(barWidth);
        paint.setAntiAlias(true);
        paint.setColor(context.getResources().getColor(R.color.media_playBg));
        paint.setStyle(Paint.Style.STROKE);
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
        if(points==null||points.length<4*barCount)
            points=new float[2*barCount];

        int spacing=getWidth()/barCount;
        int height=getHeight();
        for (int i = 0; i < barCount; i++) {
            // Points are evenly spaced at width/barCount, starting one step in from the left edge.
            points[i*2] = spacing*i + spacing;
            float magnitude = this.spacing+magnitudes[i]*1.2f;
            points[i*2+1] = height-magnitude;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(points!=null){
            // The path is rebuilt on each draw from the current points, starting at point 0; the
            // loop then begins with a lineTo that same point.
            path.reset();
            path.moveTo(points[0], points[1]);
            for (int i = 0; i < barCount; i++) {
                path.lineTo(points[i*2], points[i*2+1]);
            }
            canvas.drawPath(path, paint);
        }
    }
}
