// Stand-in for the usuraknob library's pro.usura.usuraknob.KnobView (not served): a round knob the
// user turns by dragging around its centre, between a minimum and a maximum angle (degrees, 0 =
// pointing up, clockwise positive). It reports each angle change to its listener, long presses to
// its long-press command and finished turns to its rotation feedback (e.g. a snapping engine),
// and turns to a set angle through its animator.
package pro.usura.usuraknob;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class KnobView extends View {

    /** Told every new angle. */
    public interface OnAngleChangeListener {
        void onAngleChanged(float angle);
    }

    /** Told when a long press starts (true). */
    public interface LongPressCommand {
        void onLongPress(boolean pressed);
    }

    /** Told when the user lets go of the knob, and of every angle while it turns. */
    public interface RotationFeedback {
        void onRotate(float angle, KnobView view);

        void onAngleTick(float angle);
    }

    /** Moves the knob from one angle to another. */
    public interface KnobAnimator {
        void animate(KnobView view, float fromAngle, float toAngle);
    }

    /** Turns the rotor over a time that grows with the distance, up to maxAnimateTime ms. */
    public static class ValueKnobAnimator implements KnobAnimator {
        public long maxAnimateTime = 300;
        private ValueAnimator running;

        @Override
        public void animate(KnobView view, float fromAngle, float toAngle) {
            if (running != null) {
                running.cancel();
            }
            float span = Math.abs(view.getMaxAngle() - view.getMinAngle());
            long duration = span <= 0 ? 0 : (long) (maxAnimateTime * Math.abs(toAngle - fromAngle) / span);
            running = ValueAnimator.ofFloat(fromAngle, toAngle);
            running.setDuration(duration);
            running.addUpdateListener(a -> view.setRotorAngle((float) a.getAnimatedValue()));
            running.start();
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private float minAngle = -135f;
    private float maxAngle = 135f;
    private float currentAngle = -135f;
    private boolean knobEnabled = true;
    private OnAngleChangeListener listener;
    private LongPressCommand longPressCommand;
    private RotationFeedback snapEngine;
    private KnobAnimator knobAnimator = new ValueKnobAnimator();
    private float lastTouchAngle;

    public KnobView(Context context) {
        this(context, null);
    }

    public KnobView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (longPressCommand != null) {
                    longPressCommand.onLongPress(true);
                }
            }
        });
        setClickable(true);
    }

    public float getMinAngle() {
        return minAngle;
    }

    public void setMinAngle(float minAngle) {
        this.minAngle = minAngle;
        setRotorAngle(currentAngle);
    }

    public float getMaxAngle() {
        return maxAngle;
    }

    public void setMaxAngle(float maxAngle) {
        this.maxAngle = maxAngle;
        setRotorAngle(currentAngle);
    }

    public float getCurrentAngle() {
        return currentAngle;
    }

    /** The angle as a part of the range: 0 at the minimum, 1 at the maximum. */
    public float getNormalizedValue() {
        float span = maxAngle - minAngle;
        return span == 0 ? 0f : (currentAngle - minAngle) / span;
    }

    /** Puts the rotor at the angle (kept in range) and tells the listener. */
    public void setRotorAngle(float angle) {
        float clamped = Math.max(minAngle, Math.min(maxAngle, angle));
        boolean changed = clamped != currentAngle;
        currentAngle = clamped;
        invalidate();
        if (changed) {
            if (listener != null) {
                listener.onAngleChanged(clamped);
            }
            if (snapEngine != null) {
                snapEngine.onAngleTick(clamped);
            }
        }
    }

    /** Sets the angle at once. */
    public void setAngle(float angle) {
        setRotorAngle(angle);
    }

    /** The angle the knob starts at, set without telling anyone. */
    public void setStartingAngle(float angle) {
        currentAngle = Math.max(minAngle, Math.min(maxAngle, angle));
        invalidate();
    }

    /** Turns to the angle through the knob animator. */
    public void animateToAngle(float angle) {
        float target = Math.max(minAngle, Math.min(maxAngle, angle));
        if (knobAnimator == null) {
            setRotorAngle(target);
        } else {
            knobAnimator.animate(this, currentAngle, target);
        }
    }

    public void setKnobEnabled(boolean enabled) {
        this.knobEnabled = enabled;
        invalidate();
    }

    public boolean isKnobEnabled() {
        return knobEnabled;
    }

    public void setListener(OnAngleChangeListener listener) {
        this.listener = listener;
    }

    public void setLongPressCommand(LongPressCommand command) {
        this.longPressCommand = command;
    }

    public void setSnapEngine(RotationFeedback engine) {
        this.snapEngine = engine;
    }

    public KnobAnimator getKnobAnimator() {
        return knobAnimator;
    }

    public void setKnobAnimator(KnobAnimator animator) {
        this.knobAnimator = animator;
    }

    private float touchAngle(MotionEvent e) {
        double dx = e.getX() - getWidth() / 2.0;
        double dy = e.getY() - getHeight() / 2.0;
        return (float) Math.toDegrees(Math.atan2(dx, -dy));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!knobEnabled || !isEnabled()) {
            return false;
        }
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchAngle = touchAngle(event);
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE: {
                float angle = touchAngle(event);
                float delta = angle - lastTouchAngle;
                if (delta > 180f) {
                    delta -= 360f;
                } else if (delta < -180f) {
                    delta += 360f;
                }
                lastTouchAngle = angle;
                setRotorAngle(currentAngle + delta);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (snapEngine != null) {
                    snapEngine.onRotate(currentAngle, this);
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        int w = resolveSize(size, widthMeasureSpec);
        int h = resolveSize(size, heightMeasureSpec);
        int side = Math.min(w, h);
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy) * 0.9f;
        float d = getResources().getDisplayMetrics().density;
        // the travel arc, the body and the pointer
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * d);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(cx - r, cy - r, cx + r, cy + r, minAngle - 90f, maxAngle - minAngle, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(knobEnabled ? Color.DKGRAY : Color.GRAY);
        canvas.drawCircle(cx, cy, r * 0.8f, paint);
        paint.setColor(knobEnabled ? Color.WHITE : Color.LTGRAY);
        paint.setStrokeWidth(3 * d);
        double rad = Math.toRadians(currentAngle);
        float px = cx + (float) Math.sin(rad) * r * 0.7f;
        float py = cy - (float) Math.cos(rad) * r * 0.7f;
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawLine(cx, cy, px, py, paint);
    }
}
