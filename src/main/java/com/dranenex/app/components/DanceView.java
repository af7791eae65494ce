/*
 * Draws a bar chart of the data array along the bottom and a blocky figure whose upper part moves
 * with phase, then schedules its own next frame 30 ms later so it keeps animating while shown.
 * phase rises by 0.1 each frame and jumps back to -1 once it passes 1. setData swaps in a new
 * array, and its length sets how many bars the next frame draws.
 */
package com.dranenex.app.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DanceView extends View {

    public Paint paint;
    public float[] data;
    public float phase;

    public DanceView(Context context) {
        super(context);
        init();
    }

    public DanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DanceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        paint = new Paint();
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.FILL);

        // 初始化数据和相位
        data = new float[512];
        phase = 0;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 计算条形图高度和宽度
        int hei = getHeight();
        int wid = getWidth();
        // Integer division: a 1080-pixel width with 512 values gives 2-pixel bars and leaves 56
        // pixels on the right empty.
        int barWidth = wid / data.length;

        // 绘制条形图
        for (int i = 0; i < data.length; i++) {
            float value = data[i];
            // A value of 1 reaches half the view height.
            int height = (int) (value * hei / 2);
            canvas.drawRect(i * barWidth, hei - height, (i + 1) * barWidth, hei, paint);
        }

        // 绘制铁人
        int personWidth = wid / 4;
        int personHeight = hei / 4;
        int centerX = wid / 2;
        int left = centerX - personWidth / 2;
        int right = left + personWidth;
        int bottom = hei - personHeight / 2;

        // 根据相位调整身体的位置
        int headTop = hei / 2 + (int) (phase * hei / 2) - personHeight / 2;
        int bodyTop = headTop + personHeight / 2;
        // legTop and bottom depend only on the height, so only the head and body edge move with
        // phase.
        int legTop = bottom - personHeight / 2;

        // 绘制头部
        canvas.drawRect(left, headTop, right, bodyTop, paint);
        // 绘制腿部
        canvas.drawRect(left, legTop, right, bottom, paint);
        // 绘制左腿
        canvas.drawRect(left, bodyTop, left + personWidth / 2, legTop, paint);
        // 绘制右腿
        canvas.drawRect(left + personWidth / 2, bodyTop, right, legTop, paint);

        // 更新相位，实现跳动效果
        phase += 0.1f;
        // The wrap turns the motion into a sawtooth: the figure drops steadily and then snaps back
        // to the top.
        if (phase > 1) {
            phase = -1;
        }

        // 重绘视图
        postInvalidateDelayed(30);
    }

    // 更新数据
    public void setData(float[] newData) {
        // The array is used by reference, and its length decides the bar count and bar width on
        // the next draw.
        data = newData;
        invalidate();
    }

}
