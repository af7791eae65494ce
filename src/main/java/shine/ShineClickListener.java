/*
 * Toggles a ShineButton on each click through its t field. Turning on builds a ShineView from the
 * button's ShineConfig F and wires two animators with update and end listeners. It then adds the
 * view over the dialog or activity window and starts the button's own E animator. Turning off
 * restores colour x and stops E. The button's activity A must be set first, or only an error is
 * logged.
 */
package shine;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.sackcentury.shinebuttonlib.ShineButton;
import com.sackcentury.shinebuttonlib.ShineView;

import app.web.ui.AnimatedViewUpdater;

import java.util.Random;

public final class ShineClickListener implements View.OnClickListener {

    public final ShineButton button;
    public View.OnClickListener delegate;

    public ShineClickListener(ShineButton button) {
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        // t is flipped before anything else, so the next click takes the off branch even if no
        // activity was set.
        if (!button.t) {
            button.t = true;

            if(button.A != null) {
                ShineView buttonShine = new ShineView(button.A, 0);
                // The config values copied below replace these starting values for y, z, A, D and
                // E.
                buttonShine.i = 10;
                buttonShine.y = ShineView.Q[0];
                buttonShine.z = ShineView.Q[1];
                buttonShine.A = 0;
                buttonShine.D = false;
                buttonShine.E = false;

                buttonShine.F = new RectF();
                buttonShine.G = new RectF();
                buttonShine.H = new Random();
                buttonShine.N = 0;
                buttonShine.O = false;
                buttonShine.P = 0.2f;

                ShineConfig config = button.F;
                buttonShine.j = config.shineCount;
                buttonShine.o = config.turnAngle;
                buttonShine.n = config.offsetAngle;
                buttonShine.E = config.flashing;
                buttonShine.D = config.randomColor;
                buttonShine.x = config.distanceMultiple;
                buttonShine.p = config.animDuration;
                buttonShine.t = config.clickAnimDuration;
                buttonShine.y = config.smallShineColor;
                buttonShine.z = config.bigShineColor;
                buttonShine.A = config.shineSize;
                // A colour of 0 counts as unset: with the default smallShineColor of 0, y falls
                // back to Q[6], which ShineConfig fills from "#666666".
                if (buttonShine.y == 0) {
                    buttonShine.y = ShineView.Q[6];
                }
                // Likewise a bigShineColor of 0 takes the button's own colour.
                if (buttonShine.z == 0) {
                    buttonShine.z = button.getColor();
                }

                buttonShine.a = new ShineAnimator();
                // With the default distanceMultiple of 1.5 this runs from 1 to 1.5 over
                // animDuration (1500 ms), starting after clickAnimDuration (200 ms).
                buttonShine.a.setFloatValues(new float[]{1f, buttonShine.x});
                buttonShine.a.setDuration(buttonShine.p);
                buttonShine.a.setStartDelay(buttonShine.t);
                buttonShine.a.setInterpolator(new DecelerateInterpolator(2f));

                // setFrameDelay is static, so the 25 ms delay applies to every ValueAnimator in
                // the process, not just these.
                ValueAnimator.setFrameDelay(25L);

                buttonShine.c = button;

                // Paint d draws in z with a 20 px round stroke, f in white and g in y with a 10 px
                // stroke; ShineUpdateListener later rescales the widths of d and g.
                buttonShine.d = new Paint();
                buttonShine.d.setColor(buttonShine.z);
                buttonShine.d.setStrokeWidth(20);
                buttonShine.d.setStyle(Paint.Style.STROKE);
                buttonShine.d.setStrokeCap(Paint.Cap.ROUND);

                buttonShine.f = new Paint();
                buttonShine.f.setColor(-1);
                buttonShine.f.setStrokeWidth(20);
                buttonShine.f.setStrokeCap(Paint.Cap.ROUND);

                buttonShine.g = new Paint();
                buttonShine.g.setColor(buttonShine.y);
                buttonShine.g.setStrokeWidth(10);
                buttonShine.g.setStyle(Paint.Style.STROKE);
                buttonShine.g.setStrokeCap(Paint.Cap.ROUND);

                // b runs from 0 to 1.1 over clickAnimDuration; its kind 0 update listener writes
                // each value into N, and its kind 1 animator listener resets N to 0 at the end.
                buttonShine.b = ValueAnimator.ofFloat(new float[]{0f, 1.1f});

                ValueAnimator.setFrameDelay(25L);

                buttonShine.b.setDuration(buttonShine.t);
                buttonShine.b.setInterpolator(new DecelerateInterpolator(2f));
                buttonShine.b.addUpdateListener(new ShineUpdateListener(buttonShine, 0));
                buttonShine.b.addListener(new ShineAnimatorListener(1, buttonShine));

                // When a ends, ShineEndListener removes the view from the activity's content
                // container.
                buttonShine.a.addListener(new ShineEndListener(buttonShine, button));

                button.D = buttonShine;

                // Inside a dialog the view goes on the dialog's decor view, sized like its content
                // child; otherwise it goes on the activity's decor view at the decor's own size.
                if (button.G != null && button.G.getWindow() != null) {
                    ViewGroup decor = (ViewGroup) button.G.getWindow().getDecorView();
                    View child = decor.findViewById(android.R.id.content);
                    decor.addView(button.D, new ViewGroup.LayoutParams(child.getWidth(), child.getHeight()));
                } else {
                    ViewGroup decor = (ViewGroup) button.A.getWindow().getDecorView();
                    decor.addView(button.D, new ViewGroup.LayoutParams(decor.getWidth(), decor.getHeight()));
                }

                // E passes through 0.4, 1, 0.9 and 1 in 500 ms after a 180 ms delay; its kind 0
                // listener sets colour y at start and picks y or x from t at the end.
                button.E = ValueAnimator.ofFloat(0.4f, 1, 0.9f, 1);
                button.E.setInterpolator(new LinearInterpolator());
                button.E.setDuration(500);
                button.E.setStartDelay(180);
                button.invalidate();
                button.E.addUpdateListener(new AnimatedViewUpdater(2,button));
                button.E.addListener(new ShineAnimatorListener(0, button));

                button.E.start();
            } else {
                // Nothing is drawn here, yet t has already become true.
                Log.e("ShineButton", "Please init.");
            }
        } else {
            // Colour x is restored at once; E.end() then fires onAnimationEnd, which with t now
            // false applies x again.
            button.t = false;
            button.setSrcColor(button.x);
            if (button.E != null) {
                button.E.end();
                button.E.cancel();
            }
        }
        // The delegate sees every click, after the toggle, whichever branch ran.
        if (delegate != null)
            delegate.onClick(view);
    }
}
