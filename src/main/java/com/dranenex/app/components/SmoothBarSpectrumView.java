/*
 * Shows 50 bars that rise from the horizontal midline toward the top, each the peak of its slice
 * of an amplitude array, and eases from one array to the next. setAmplitudes takes the peak for
 * each bar, averages it with the bars on screen at that moment, stores the result as the target
 * and restarts a 200 ms animator. On every frame the animator's listener blends previousBars
 * toward targetBars into currentBars and requests a redraw. onDraw only reads currentBars, and
 * onSizeChanged records the sizes it uses.
 */
package com.dranenex.app.components;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.util.AttributeSet;
import android.view.View;

public class SmoothBarSpectrumView extends View {

    public ValueAnimator animator;
    public Paint paint;
    public int width;
    public int height;
    public float[] amplitudes;
    public float[] previousBars;
    public float[] currentBars;
    private float[] targetBars;
    public float barWidth;
    public final int barCount = 50;
    public int sampleLimit;
    public RectF bounds;

    public SmoothBarSpectrumView(Context context) {
        super(context);
        init();
    }

    public SmoothBarSpectrumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SmoothBarSpectrumView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public final void init() {
        paint = new Paint();
        paint.setColor(Color.BLUE);
        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.FILL);

        bounds = new RectF();

        animator = ValueAnimator.ofFloat(0, 1).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animation) {
                // Before the first bars exist there is no start state, so frames only request a
                // redraw.
                if (previousBars != null) {
                    float fraction = animation.getAnimatedFraction();
                    for (int i = 0; i < currentBars.length; i++) {
                        // The blend is recomputed every frame. At fraction 1, currentBars
                        // equals targetBars.
                        currentBars[i] = previousBars[i] * (1 - fraction) + targetBars[i] * fraction;
                    }
                }
                invalidate();
            }
        });
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (currentBars == null) {
            return;
        }

        // Computed once, on the first draw: the minimum recording buffer in bytes for 44.1 kHz
        // mono 16-bit audio, halved because each sample takes 2 bytes.
        if (sampleLimit == 0) {
            sampleLimit = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT) / 2;
        }

        // 计算每个条形的最大高度
        float maxHeight = height / 2f;

        // 绘制条形
        for (int i = 0; i < barCount; i++) {
            // Dividing and multiplying by maxHeight cancel, so a bar is half its value: an
            // amplitude of 200 rises 100 pixels above the midline.
            float barHeight = currentBars[i] / maxHeight * maxHeight / 2.0f;
            float barX = i * barWidth + barWidth / 2;
            // height / 2 uses integer division, so for an odd height the midline lies half a pixel
            // above the true centre.
            float barY = height / 2 - barHeight;
            // index is i / 50 of the sample count given by sampleLimit, so every bar passes the
            // check below.
            double index = i * 1.0 / barCount * sampleLimit;
            if (index < 0 || index > sampleLimit) {
                continue;
            }
            bounds.set(barX - barWidth / 2, barY, barX + barWidth / 2, height / 2);
            canvas.drawRect(bounds, paint);
        }

    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        bounds.set(0, 0, width, height);
    }

    public void setAmplitudes(float[] amplitudes) {
        // While an animation is running, its current in-between bars become the start of the next
        // one. The clone keeps the listener's writes to currentBars from changing that start.
        if (animator.isRunning() && currentBars != null) {
            animator.cancel();
            previousBars = currentBars.clone();
        } else {
            previousBars = currentBars;
        }

        // Only the reference is stored.
        this.amplitudes = amplitudes;

        if (amplitudes != null) {
            // 计算每个条形的宽度
            barWidth = width / (float) barCount;

            // 计算每个条形的最大幅度
            currentBars = new float[barCount];
            for (int i = 0; i < barCount; i++) {
                // Each bar covers an equal slice of the input: with 1000 amplitudes, bar i reads
                // indexes 20i through 20i + 19. An empty slice, which happens with fewer than 50
                // values, keeps Float.MIN_VALUE, the smallest positive float.
                int startIndex = (int) (i / (float) barCount * amplitudes.length);
                int endIndex = (int) ((i + 1) / (float) barCount * amplitudes.length);
                float maxAmplitude = Float.MIN_VALUE;
                for (int j = startIndex; j < endIndex; j++) {
                    maxAmplitude = Math.max(maxAmplitude, amplitudes[j]);
                }
                currentBars[i] = maxAmplitude;
            }

            // 平滑动画
            if (previousBars != null) {
                for (int i = 0; i < currentBars.length; i++) {
                    // Blends halfway with the bars on screen: a shown height of 40 and a new peak
                    // of 100 give a target of 70.
                    currentBars[i] = previousBars[i] * 0.5f + currentBars[i] * 0.5f;
                }
            }
            // A copy, because the listener overwrites currentBars on every frame and the target
            // must stay fixed.
            targetBars = currentBars.clone();
        }

        // The animator restarts even for a null array; it then moves from the current bars toward
        // the previous target.
        animator.start();
        postInvalidateOnAnimation();
    }
}
