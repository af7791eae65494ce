/*
 * Turns a float array into a bar waveform and lets touches move a 0..100 position along it.
 * setSample and setProgress only store state and invalidate. onDraw rebuilds the per-bar peaks
 * from sample on every pass, so nothing is cached between frames. The played/unplayed split comes
 * from drawnProgress rather than from progress, so a subclass can draw a position other than the
 * stored one.
 */
package com.dranenex.app.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.dialog.WaveformSeekBarListener;

/**
 * A seek bar drawn as the waveform of a sample: one bar per column of barWidth + barGap px, its
 * height the largest |sample| of that column relative to the loudest one. progress runs 0..100;
 * the played part is drawn in progressColor. Touching or dragging sets progress and tells the
 * listener (fromUser true).
 */
public class WaveformSeekBar extends View {
    public float[] sample;
    public int progress;
    public float barWidth = 6f;
    public float barGap = 3f;
    public int waveColor = Color.LTGRAY;
    public int progressColor = Color.rgb(0x26, 0x99, 0xFB);
    public WaveformSeekBarListener listener;
    /**
     * One paint is reused for every bar; only its colour changes per bar in onDraw.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WaveformSeekBar(Context context) {
        this(context, null);
    }

    public WaveformSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSample(float[] sample) {
        this.sample = sample;
        invalidate();
    }

    public void setProgressChangeListener(WaveformSeekBarListener listener) {
        this.listener = listener;
    }

    public void setProgress(int progress) {
        // Clamps, so a touch left of the padding (negative x) gives 0 and one past the right edge
        // gives 100.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    /** The progress (0..100) the played part is drawn to. */
    public float drawnProgress() {
        return progress;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            if (width > 0) {
                float x = event.getX() - getPaddingLeft();
                // Maps x to percent: with 200 px of content width, a touch at x 50 gives
                // round(25.0) = 25.
                setProgress(Math.round(x * 100f / width));
                if (listener != null) {
                    // Called for each down, move and up event, even when the value did not change.
                    listener.onProgressChanged(this, progress, true);
                }
            }
            if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
                // Keeps a scrolling parent from taking over the drag once the finger is down.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float[] data = sample;
        int left = getPaddingLeft();
        int width = getWidth() - left - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (data == null || data.length == 0 || width <= 0 || height <= 0) {
            return;
        }
        // Bar count from the pitch: 300 px at 6 + 3 gives 33 bars, and there is at least one bar
        // even when the view is narrower than one pitch.
        int bars = Math.max(1, (int) (width / (barWidth + barGap)));
        float[] peaks = new float[bars];
        float max = 0f;
        for (int i = 0; i < data.length; i++) {
            // Spreads samples evenly over the bars; the long product avoids int overflow on long
            // arrays, and i < length keeps bar below bars.
            int bar = (int) ((long) i * bars / data.length);
            float v = Math.abs(data[i]);
            if (v > peaks[bar]) {
                peaks[bar] = v;
            }
            if (v > max) {
                max = v;
            }
        }
        float centerY = getPaddingTop() + height / 2f;
        float playedX = left + width * drawnProgress() / 100f;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < bars; i++) {
            float x = left + i * (barWidth + barGap);
            // Half-height is scaled to the loudest sample, so the peak bar fills the height; it is
            // never under 1 px, also when every sample is 0.
            float half = max > 0 ? Math.max(1f, peaks[i] / max * height / 2f) : 1f;
            // A bar counts as played when its left edge lies before the progress x.
            paint.setColor(x < playedX ? progressColor : waveColor);
            canvas.drawRect(x, centerY - half, x + barWidth, centerY + half, paint);
        }
    }
}
