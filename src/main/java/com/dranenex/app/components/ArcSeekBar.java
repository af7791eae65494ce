/*
 * Draws a circular track, a coloured progress arc over it, an optional thumb circle at the end of
 * the progress and a centred label, and turns touches into progress. onSizeChanged sets the centre
 * and radius that both drawing and the angle maths read, so touches map correctly only after
 * layout. A drag sends each MOVE through getTouchAngle and updateProgressByTouch, while taps and
 * long presses go through the GestureDetector built in the constructor. updateProgressByTouch,
 * setProgressByFloat and the step methods each report the new value to the single listener through
 * onProgressChanged.
 */
package com.dranenex.app.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.dranenex.app.R;

import app.dialog.ArcTapListener;
import app.ui.list.UiActionRunnable;

/**
 * Arc-shaped slider. The arc starts at startAngle (degrees clockwise from 3 o'clock) and spans
 * sweepAngle; progress runs from 0 to max. Dragging along the arc or tapping on it moves the
 * progress; a long press opens a dialog to type a value. The label in the middle shows labelText.
 */
public class ArcSeekBar extends View {

    /**
     * Told about touches and progress changes. progress is the new value, touchAngle the touched
     * angle from the start of the arc, byTouch whether a touch made the change.
     */
    public interface OnChangeListener {
        /**
         * As called in this class, isDragging is true when a drag starts and false when it stops,
         * including the stop sent after a single step.
         */
        void onStartTrackingTouch(View view, boolean isDragging);

        /**
         * touchAngle is the degrees of sweep from startAngle, from 0 to sweepAngle. byTouch is
         * false only for calls from setProgressByFloat and setProgress.
         */
        void onProgressChanged(View view, float progress, float touchAngle, boolean byTouch);

        void onStopTrackingTouch(View view, boolean isDragging);

        /**
         * Called only when the tap listener reports that the tap was accepted.
         */
        void onSingleTapUp();
    }

    public interface OnArcSeekBarChangeListener extends OnChangeListener {
    }

    /**
     * The defaults give a 270-degree arc starting at 135 degrees. That leaves a 90-degree gap
     * centred straight down, at 90 degrees, because canvas y grows downward and angles therefore
     * run clockwise.
     */
    public int startAngle = 135;
    public int sweepAngle = 270;
    /**
     * centerX, centerY and radius stay zero until the first onSizeChanged. Before that, touch
     * angles are measured around the top-left corner.
     */
    public float centerX;
    public float centerY;
    public float radius;
    public float arcWidth;
    public float touchPadding;
    /**
     * Whether the long-press dialog may set a value.
     */
    public boolean inputEnabled = true;
    /**
     * True while a drag on the arc is in progress.
     */
    public boolean dragged;
    /**
     * With dragEnabled false, onTouchEvent still consumes every event but never moves progress by
     * dragging.
     */
    public boolean dragEnabled = true;
    /**
     * With singleTapEnabled false the gesture detector receives no events, so long presses are
     * ignored as well as taps.
     */
    public boolean singleTapEnabled = true;
    public int max = 100;
    /**
     * Kept as a float so that drags can land between whole values; getProgress rounds it.
     */
    public float progress;
    public int normalColor = 0xFFC8C8C8;
    public int progressColor = 0xFF4A90E2;
    public int thumbColor = 0xFFFFFFFF;
    public int labelTextColor = 0xFF333333;
    public float labelTextSize;
    public float thumbRadius;
    public boolean showLabel = true;
    public boolean showThumb = true;
    /**
     * With no label text set, the label shows the progress as a percentage of max.
     */
    public boolean showPercentText = true;
    /**
     * Without percent text and label text, the label shows progress / scale with round decimals.
     */
    public int scale = 1;
    public int round = 1;
    public String labelText;
    /**
     * Only one listener is held; setOnChangeListener replaces it.
     */
    public OnChangeListener listener;
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private GestureDetector gestureDetector;

    public ArcSeekBar(Context context) {
        this(context, null);
    }

    public ArcSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The defaults are converted from dp to pixels. At density 2 the arc is 24 px wide, the
        // thumb radius is 20 px and the touch padding is 32 px. The label size uses sp, so it
        // follows the user's font scale.
        float density = getResources().getDisplayMetrics().density;
        arcWidth = 12.0F * density;
        thumbRadius = 10.0F * density;
        touchPadding = 16.0F * density;
        labelTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16.0F, getResources().getDisplayMetrics());
        if (attrs != null) {
            // Each attribute falls back to the default set just above it, and the TypedArray is
            // recycled once all reads are done.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ArcSeekBar);
            startAngle = a.getInt(R.styleable.ArcSeekBar_arcStartAngle, startAngle);
            sweepAngle = a.getInt(R.styleable.ArcSeekBar_arcSweepAngle, sweepAngle);
            arcWidth = a.getDimension(R.styleable.ArcSeekBar_arcStrokeWidth, arcWidth);
            normalColor = a.getColor(R.styleable.ArcSeekBar_arcNormalColor, normalColor);
            progressColor = a.getColor(R.styleable.ArcSeekBar_arcProgressColor, progressColor);
            thumbColor = a.getColor(R.styleable.ArcSeekBar_arcThumbColor, thumbColor);
            thumbRadius = a.getDimension(R.styleable.ArcSeekBar_arcThumbRadius, thumbRadius);
            max = a.getInt(R.styleable.ArcSeekBar_arcMax, max);
            // The XML progress is read as an int and is not clamped to max here.
            progress = a.getInt(R.styleable.ArcSeekBar_arcProgress, 0);
            labelText = a.getString(R.styleable.ArcSeekBar_arcLabelText);
            labelTextColor = a.getColor(R.styleable.ArcSeekBar_arcLabelTextColor, labelTextColor);
            labelTextSize = a.getDimension(R.styleable.ArcSeekBar_arcLabelTextSize, labelTextSize);
            showLabel = a.getBoolean(R.styleable.ArcSeekBar_arcShowLabel, showLabel);
            showThumb = a.getBoolean(R.styleable.ArcSeekBar_arcShowThumb, showThumb);
            dragEnabled = a.getBoolean(R.styleable.ArcSeekBar_arcEnabledDrag, dragEnabled);
            singleTapEnabled = a.getBoolean(R.styleable.ArcSeekBar_arcEnabledSingle, singleTapEnabled);
            touchPadding = a.getDimension(R.styleable.ArcSeekBar_arcAllowableOffsets, touchPadding);
            a.recycle();
        }
        // Round caps extend each drawn arc by half the stroke width at both ends.
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        final ArcTapListener tapListener = new ArcTapListener(this);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent motionEvent) {
                // The listener hears about a tap only when the tap listener returns true for it.
                boolean onArc = tapListener.onSingleTapUp(motionEvent);
                if (onArc && listener != null) {
                    listener.onSingleTapUp();
                }
                return onArc;
            }

            @Override
            public void onLongPress(MotionEvent motionEvent) {
                // Posted rather than run inline, so the action runs after the current touch event
                // has finished being handled.
                post(new UiActionRunnable(ArcSeekBar.this, 3));
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2.0F;
        centerY = h / 2.0F;
        // Leaves room for the wider of the stroke and the thumb diameter, plus the larger of the
        // left and top padding. Example: a 300x200 view at density 1 with no padding gives min
        // 200/2 = 100, minus max(12, 20)/2 = 10, so the radius is 90. The bounds then run from 60
        // to 240 across and 10 to 190 down.
        radius = Math.max(0.0F, Math.min(w, h) / 2.0F - Math.max(arcWidth, thumbRadius * 2.0F) / 2.0F
                - Math.max(getPaddingLeft(), getPaddingTop()));
        arcBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        arcPaint.setStrokeWidth(arcWidth);
        arcPaint.setColor(normalColor);
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, arcPaint);
        // Progress takes the same share of the sweep as its share of max. For example, progress 50
        // of 100 on a 270-degree arc draws 135 degrees. When max is 0 or less, no progress arc is
        // drawn.
        float progressSweep = max > 0 ? sweepAngle * progress / max : 0.0F;
        arcPaint.setColor(progressColor);
        canvas.drawArc(arcBounds, startAngle, progressSweep, false, arcPaint);
        if (showThumb) {
            // The thumb sits on the circle at the end of the progress arc. Cosine and sine give
            // its offset from the centre in canvas coordinates.
            double angle = Math.toRadians(startAngle + progressSweep);
            textPaint.setColor(thumbColor);
            canvas.drawCircle(centerX + (float) (radius * Math.cos(angle)), centerY + (float) (radius * Math.sin(angle)), thumbRadius, textPaint);
        }
        // labelText wins when set. Otherwise the label is a rounded percentage, for example
        // progress 37.5 of 100 shows "38%". Failing that, it is progress divided by scale with
        // round decimals, for example 37.5 with scale 10 and round 1 shows "3.8".
        String label = labelText != null ? labelText
                : showPercentText ? (max > 0 ? Math.round(100.0F * progress / max) + "%" : null)
                : String.format(java.util.Locale.ROOT, "%." + Math.max(0, round) + "f", progress / Math.max(1, scale));
        if (showLabel && label != null) {
            textPaint.setColor(labelTextColor);
            textPaint.setTextSize(labelTextSize);
            // ascent is negative and descent positive, so subtracting half their sum moves the
            // baseline down until the text is centred vertically on centerY.
            canvas.drawText(label, centerX, centerY - (textPaint.ascent() + textPaint.descent()) / 2.0F, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets a disabled bar's touches fall through to the views behind it.
        if (!isEnabled()) {
            return false;
        }
        if (singleTapEnabled) {
            gestureDetector.onTouchEvent(event);
        }
        if (!dragEnabled) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps scrolling parents from taking over the gesture while the finger is on the
                // bar. The DOWN event itself does not move progress.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // The start of tracking is reported once per drag, on the first MOVE, not on DOWN.
                if (!dragged) {
                    dragged = true;
                    if (listener != null) {
                        listener.onStartTrackingTouch(this, true);
                    }
                }
                updateProgressByTouch(event.getX(), event.getY(), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Returns touch interception to the parent. Stop is reported only if a MOVE
                // actually started a drag.
                getParent().requestDisallowInterceptTouchEvent(false);
                if (dragged) {
                    dragged = false;
                    if (listener != null) {
                        listener.onStopTrackingTouch(this, false);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Angle of the point from the start of the arc, clockwise, in [0, 360).
     */
    public float getTouchAngle(float x, float y) {
        float angle = (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
        // atan2 gives -180 to 180 degrees. Adding 360 before the second modulo keeps the result
        // non-negative. For example, a touch straight to the right (0 degrees) with startAngle 135
        // gives (0-135) % 360 = -135, then 225.
        return ((angle - startAngle) % 360.0F + 360.0F) % 360.0F;
    }

    /**
     * Moves the progress to the touched point. A point in the gap of an open arc snaps to the
     * nearer end.
     */
    public void updateProgressByTouch(float x, float y, boolean byTouch) {
        float angle = getTouchAngle(x, y);
        // A point in the gap snaps to whichever end is nearer. For example, straight down on the
        // default arc gives 315: 315-270 = 45 is not less than half the 90-degree gap, so it snaps
        // to 0. Exactly halfway therefore goes to the start.
        if (angle > sweepAngle) {
            angle = angle - sweepAngle < (360.0F - sweepAngle) / 2.0F ? sweepAngle : 0.0F;
        }
        // After snapping, the angle lies between 0 and sweepAngle, so progress stays within 0 to
        // max. For example, 225 degrees of 270 with max 100 gives 83.33.
        progress = sweepAngle > 0 ? max * angle / sweepAngle : 0.0F;
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, progress, angle, byTouch);
        }
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.listener = listener;
    }

    public void setNormalColor(int color) {
        this.normalColor = color;
        invalidate();
    }

    public void setProgressColor(int color) {
        this.progressColor = color;
        invalidate();
    }

    public void setLabelText(String text) {
        this.labelText = text;
        invalidate();
    }

    /**
     * progress keeps its current value and is not re-clamped; the next draw measures it against
     * the new max.
     */
    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public int getProgress() {
        // Math.round rounds halves up, so 37.5 gives 38 and -0.5 gives 0.
        return Math.round(progress);
    }

    public float getProgressByFloat() {
        return progress;
    }

    public void setProgress(int progress) {
        setProgressByFloat(progress);
    }

    /**
     * Sets the progress, kept within 0 to max, and tells the listener (not by touch).
     */
    public void setProgressByFloat(float progress) {
        // Clamps to max first and then to 0, so setProgressByFloat(150) with max 100 stores 100. A
        // max below 0 stores 0.
        this.progress = Math.max(0.0F, Math.min(max, progress));
        invalidate();
        if (listener != null) {
            // The angle reported is the drawn progress sweep: progress 50 of 100 on a 270-degree
            // arc reports 135.
            listener.onProgressChanged(this, this.progress, max > 0 ? sweepAngle * this.progress / max : 0.0F, false);
        }
    }

    public void setScale(int scale) {
        this.scale = scale;
        invalidate();
    }

    public void setRound(int round) {
        this.round = round;
        invalidate();
    }

    public void setShowPercentText(boolean showPercentText) {
        this.showPercentText = showPercentText;
        invalidate();
    }

    /**
     * One step up, reported like a short drag by the user: a progress change, then the end of
     * the touch.
     */
    public void increase() {
        // Moves by one unit of progress, not by one percent: with max 1000, a step changes the
        // display by 0.1%.
        step(1.0F);
    }

    public void decrease() {
        step(-1.0F);
    }

    public void stepUp() {
        increase();
    }

    public void stepDown() {
        decrease();
    }

    private void step(float delta) {
        progress = Math.max(0.0F, Math.min(max, progress + delta));
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, progress, max > 0 ? sweepAngle * progress / max : 0.0F, true);
            // onStopTrackingTouch follows every step even though no onStartTrackingTouch came
            // before it.
            listener.onStopTrackingTouch(this, false);
        }
    }
}
