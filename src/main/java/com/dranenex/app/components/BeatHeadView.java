/*
 * Draws a row of vertical bars from an FFT array, one bar per group of interleaved values, and
 * repaints one chosen bar in a highlight color until a time limit passes. Callers pass data
 * through setFFTData and pick the highlighted bar by writing beatIndex. Each onDraw times that bar
 * and resets beatIndex to -1 once beatDuration has elapsed. The color, count and data setters
 * update their field, and all but setBeatDuration request a redraw. Nothing here schedules further
 * frames, so an expired highlight disappears only on a later draw.
 */
package com.dranenex.app.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class BeatHeadView extends View {

    public Paint barPaint;
    public Paint beatPaint;
    public int barCount = 20;
    public int barColor = Color.WHITE; // 波动条颜色
    public int beatColor = Color.RED; // 律动时的条颜色
    public int beatDuration = 500; // 律动时间，毫秒
    public int beatIndex = -1; // 当前律动的条索引
    /**
     * Lets onDraw tell a newly chosen beatIndex from one it is already timing, so the clock
     * restarts only when the index changes.
     */
    private int beatStartIndex = -1; // 已记录开始时间的律动条索引
    private long beatStartTime = 0; // 律动开始时间，毫秒

    public float[] fftData = null; // FFT数据

    public BeatHeadView(Context context) {
        super(context);
        init();
    }

    public BeatHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BeatHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The paints copy the color fields once here, so later direct writes to barColor or beatColor
     * reach the paints only through the setters.
     */
    public final void init() {
        barPaint = new Paint();
        barPaint.setColor(barColor);
        barPaint.setStyle(Paint.Style.FILL);

        beatPaint = new Paint();
        beatPaint.setColor(beatColor);
        beatPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 如果没有数据，则返回
        if (fftData == null || fftData.length < barCount) {
            return;
        }
        // Drawing is also skipped when there are fewer values than bars, which guarantees every
        // averaging loop below sees at least one value.
        float width = getWidth();
        float height = getHeight();

        // 计算每个条的宽度和间隔
        float barWidth = width / barCount;
        // A value of 1 is scaled to half the view height, so the bars reach the middle of the view
        // at that level.
        float barHeight = height / 2;

        // 计算间隔
        float interval = barWidth / 2;

        // 按照barCount平均分割FFT数据
        float[] averageData = new float[barCount];
        for (int i = 0; i < barCount; i++) {
            float sum = 0;
            int count = 0;
            // Bar i averages values i, i+barCount, i+2*barCount and so on; with 40 values and 20
            // bars, bar 3 averages fftData[3] and fftData[23].
            for (int j = i; j < fftData.length; j += barCount) {
                sum += fftData[j];
                count++;
            }

            if (count > 0) {
                averageData[i] = sum / count * barHeight;
            }
        }

        // 绘制条形图
        for (int i = 0; i < barCount; i++) {
            float left = i * barWidth + interval;
            // Bars are anchored to the bottom edge and rise by their averaged height.
            float top = height - averageData[i];
            float right = left + barWidth - interval * 2;
            float bottom = height;
            canvas.drawRect(left, top, right, bottom, barPaint);
        }

        // 绘制律动条，超时后取消律动
        if (beatIndex >= 0 && beatIndex < barCount) {
            // The highlight uses the same geometry as the plain bar so it is painted over it.
            float left = beatIndex * barWidth + interval;
            float top = height - averageData[beatIndex];
            float right = left + barWidth - interval * 2;
            canvas.drawRect(left, top, right, height, beatPaint);
            long now = System.currentTimeMillis();
            // A new beatIndex starts its timer at the first draw that shows it, so it is always
            // drawn at least once before it can expire.
            if (beatIndex != beatStartIndex) {
                beatStartIndex = beatIndex;
                beatStartTime = now;
            }
            // With beatDuration 500, the first draw at least 500 ms after the highlight began
            // clears both indexes, and the draws after it show only plain bars.
            if (now - beatStartTime >= beatDuration) {
                beatIndex = -1;
                beatStartIndex = -1;
            }
        }
    }

    // 设置波动条颜色
    public void setBarColor(int color) {
        barColor = color;
        barPaint.setColor(barColor);
        invalidate();
    }

    // 设置律动时的条颜色
    public void setBeatColor(int color) {
        beatColor = color;
        beatPaint.setColor(beatColor);
        invalidate();
    }

    // 设置律动时间
    public void setBeatDuration(int duration) {
        // No redraw is requested; the new duration applies at the next timing check in onDraw.
        beatDuration = duration;
    }

    // 设置条多少
    public void setBarCount(int count) {
        // A count larger than the current data length makes onDraw draw nothing until a longer
        // array arrives.
        barCount = count;
        invalidate();
    }

    // 设置FFT数据
    public void setFFTData(float[] fftData) {
        // Only the reference is stored, so later changes the caller makes to this array appear on
        // the next draw.
        this.fftData = fftData;
        invalidate();
    }
}
