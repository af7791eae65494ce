// Stand-in for XUI's XSeekBar (com.xuexiang:xui, not served): a horizontal slider with a min, a max and
// a selected whole number, drawn as a track with a thumb and the value; dragging it reports the value.
package com.xuexiang.xui.widget.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class XSeekBar extends View {
    private int min = 0;
    private int max = 100;
    private int value;
    private OnSeekBarListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface OnSeekBarListener {
        void onValueChanged(XSeekBar seekBar, int newValue);
    }

    public XSeekBar(Context context) {
        this(context, null);
    }

    public XSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Min, max and value are set here only through setters; XUI's XSeekBar can also take them
        // from XML attributes, which this stub ignores.
        setMinimumHeight((int) (40 * getResources().getDisplayMetrics().density));
    }

    public void setOnSeekBarListener(OnSeekBarListener listener) {
        this.listener = listener;
    }

    public void setMax(int max) {
        this.max = max;
        if (value > max) {
            value = max;
        }
        invalidate();
    }

    public void setMin(int min) {
        this.min = min;
        if (value < min) {
            value = min;
        }
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    /** Sets the value without reporting it. */
    public void setDefaultValue(int value) {
        this.value = Math.max(min, Math.min(max, value));
        invalidate();
    }

    public int getSelectedNumber() {
        return value;
    }

    private float thumbX() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        float fraction = max > min ? (value - min) / (float) (max - min) : 0f;
        return getPaddingLeft() + fraction * width;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(6);
        canvas.drawLine(getPaddingLeft(), cy, getWidth() - getPaddingRight(), cy, paint);
        paint.setColor(0xFF299EE3);
        canvas.drawLine(getPaddingLeft(), cy, thumbX(), cy, paint);
        canvas.drawCircle(thumbX(), cy, cy / 2, paint);
        paint.setTextSize(cy / 1.5f);
        canvas.drawText(String.valueOf(value), thumbX(), cy / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int width = getWidth() - getPaddingLeft() - getPaddingRight();
                if (width <= 0) {
                    return true;
                }
                float fraction = Math.max(0f, Math.min(1f, (event.getX() - getPaddingLeft()) / width));
                int newValue = min + Math.round(fraction * (max - min));
                if (newValue != value) {
                    value = newValue;
                    invalidate();
                    if (listener != null) {
                        listener.onValueChanged(this, value);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
