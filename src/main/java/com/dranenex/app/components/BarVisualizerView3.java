/*
 * View that only sets up a rounded-cap paint 5 dp wide in the media_playBg color; onDraw adds
 * nothing beyond View's own drawing.
 */
package com.dranenex.app.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dranenex.app.R;

public class BarVisualizerView3 extends View  {
    public int strokeWidth;
    private final Paint paint;

    public BarVisualizerView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        int spacing =dpToPx(context, 1);
        strokeWidth = dpToPx(context, 5);
        spacing = dpToPx(context, 5);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(context.getResources().getColor(R.color.media_playBg));
    }

    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Converts dp to pixels by rounding to the nearest whole pixel. For example, 5 dp at
        // density 2.75 gives 13.75 + 0.5, truncated to 14.
        return (int) (dp * scale + 0.5f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
