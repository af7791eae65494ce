// Stand-in for ShineButton's com.sackcentury.shinebuttonlib.ShineView (not served, see ShineButton):
// the overlay that draws the shine around a ShineButton. shine.ShineClickListener fills in its
// settings, paints and animators and adds it over the activity; once attached it measures where
// the button is, starts the animators and draws the rays (big ones on rectF, small ones on
// rectFSmall) and the click ring, as shine.ShineUpdateListener moves them. The fields carry the
// names the shine package uses: Q random colours, j ray count, y/z small and big ray colours, A ray
// size, D random colours on, E flashing, F/G big and small ray rectangles, H random, M and N the
// ray and click-ring progress, O running, P small-ray offset, o turn angle, n small-ray angle
// offset, x distance multiple, p/t animation and click durations, a/b ray and click animators,
// c button, d/f/g big-ray, ring and small-ray paints, I/J centre, K/L button size.
package com.sackcentury.shinebuttonlib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import java.util.Random;

import shine.ShineUpdateListener;

public class ShineView extends View {
    /** Colours picked at H when D is set. */
    public static int[] Q = new int[10];

    public int i;
    public int j;
    public int y;
    public int z;
    public int A;
    public boolean D;
    public boolean E;
    public RectF F = new RectF();
    public RectF G = new RectF();
    public Random H = new Random();
    public float N;
    public float M;
    public boolean O;
    public float P;
    public float o;
    public float n;
    public float x = 1.5f;
    public long p;
    public long t;
    public ValueAnimator a;
    public ValueAnimator b;
    public ShineButton c;
    public Paint d;
    public Paint f;
    public Paint g;
    public float I;
    public float J;
    public float K;
    public float L;

    public ShineView(Context context) {
        super(context);
    }

    public ShineView(Context context, int unused) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (c == null || a == null) {
            return;
        }
        int[] button = new int[2];
        int[] self = new int[2];
        c.getLocationInWindow(button);
        getLocationInWindow(self);
        K = c.getWidth();
        L = c.getHeight();
        I = button[0] - self[0] + K / 2f;
        J = button[1] - self[1] + L / 2f;
        a.addUpdateListener(new ShineUpdateListener(this, 1));
        O = true;
        a.start();
        if (b != null) {
            b.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        O = false;
        if (a != null) {
            a.cancel();
        }
        if (b != null) {
            b.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (d == null || g == null || j <= 0) {
            return;
        }
        for (int i = 0; i < j; i++) {
            if (D) {
                d.setColor(Q[H.nextInt(Q.length)]);
            }
            canvas.drawArc(F, 360f / j * i + 1 + (M - 1) * o, 0.1f, false, d);
        }
        for (int i = 0; i < j; i++) {
            if (D) {
                g.setColor(Q[H.nextInt(Q.length)]);
            }
            canvas.drawArc(G, 360f / j * i + 1 - n + (M - 1) * o,
                    0.1f, false, g);
        }
        if (f != null && N > 0 && N < 1.1f) {
            // the ring of the click grows out to the button's edge and thins away
            f.setStyle(Paint.Style.STROKE);
            f.setStrokeWidth(K / 2f * (1.1f - N));
            canvas.drawCircle(I, J, K / 2f * N, f);
        }
        if (E && O) {
            d.setColor(Q[H.nextInt(Q.length)]);
        }
    }
}
