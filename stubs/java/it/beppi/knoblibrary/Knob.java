// Stands in for the Knob view of it.beppi:knoblibrary (not served), with only the members the app's
// merged listeners use, under the short names the shrinker gave them: a knob with a (number of) states
// spread between the angles S and T, the current state A (previous u0), wrap-around R_2, swipe mode M
// with threshold N, anchors O/P and swiping flag Q, the centre q0/r0, enabled z, animation E, and the
// animated position t0 that a spring moves towards the current state; its ring arithmetic and drawing also
// serve the app's own Knob (ringState, drawKnob).
package it.beppi.knoblibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;

public class Knob extends View {
    public boolean z = true;
    public boolean E = true;
    public boolean R_2 = true;
    public boolean Q;
    public int M = 1;
    public int N = 30;
    public int O;
    public int P;
    public int a = 6;
    public int A;
    public int u0;
    public float S = 0f;
    public float T = 360f;
    public float q0;
    public float r0;
    public double t0;

    private final Spring spring;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Knob(Context context) {
        this(context, null);
    }

    public Knob(Context context, AttributeSet attrs) {
        super(context, attrs);
        spring = SpringSystem.create().createSpring();
        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring s) {
                t0 = s.getCurrentValue();
                postInvalidate();
            }
        });
    }

    /** The angle in [0, 2π). */
    public static double f(double angle) {
        double full = Math.PI * 2;
        return ((angle % full) + full) % full;
    }

    /** Brings A back into 0..a-1, round the ring. */
    public final void a() {
        A = ringState(A, a);
    }

    /** state brought back into 0..states-1, round the ring (0 when there are no states). */
    public static int ringState(int state, int states) {
        return states <= 0 ? 0 : ((state % states) + states) % states;
    }

    /** A click steps to the next state. */
    public final void c(View view) {
        d(E);
    }

    /** Next state; without wrap-around the last state stays. */
    public final void d(boolean animate) {
        u0 = A;
        A++;
        if (!R_2 && A >= a) {
            A = a - 1;
        }
        a();
        g(animate);
    }

    /** Moves the indicator to the current state, through the spring when animated. */
    public final void g(boolean animate) {
        if (animate) {
            spring.setEndValue(A);
        } else {
            spring.setCurrentValue(A);
            spring.setEndValue(A);
            t0 = A;
            postInvalidate();
        }
    }

    public void setState(int state) {
        u0 = A;
        A = state;
        a();
        g(E);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        q0 = w / 2f;
        r0 = h / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawKnob(this, canvas, paint, z, q0, r0, a, S, T, t0);
    }

    /**
     * Draws knob around (centerX, centerY): a disc (grey when disabled) and the indicator at
     * position, a state number, with the states spread from minAngle to maxAngle.
     */
    public static void drawKnob(View knob, Canvas canvas, Paint paint, boolean enabled, float centerX, float centerY,
                                int states, float minAngle, float maxAngle, double position) {
        float radius = Math.min(knob.getWidth(), knob.getHeight()) / 2f - 2f;
        if (radius <= 0) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(enabled ? Color.DKGRAY : Color.GRAY);
        canvas.drawCircle(centerX, centerY, radius, paint);
        // 0 is straight up, growing clockwise, as in the touch handling.
        double step = states > 0 ? Math.toRadians(maxAngle - minAngle) / states : 0;
        double angle = Math.toRadians(minAngle) + step * position;
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(radius / 8f);
        canvas.drawLine(centerX, centerY, (float) (centerX + Math.sin(angle) * radius * 0.8),
                (float) (centerY - Math.cos(angle) * radius * 0.8), paint);
    }
}
