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

/**
 * Alternates on each click. One path builds and starts the shine; the other restores the colour
 * and stops clickAnimator. The delegate runs after either path.
 */
public final class ShineClickListener implements View.OnClickListener {

    public final ShineButton button;
    public View.OnClickListener delegate;

    public ShineClickListener(ShineButton button) {
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        if (!button.checked) {
            // checked is set even when activity is null and nothing is shown, so the next click still takes the
            // reset path.
            button.checked = true;

            if(button.activity != null) {
                ShineView buttonShine = new ShineView(button.activity, 0);
                buttonShine.colorCount = 10;
                buttonShine.smallShineColor = ShineView.colorRandom[0];
                buttonShine.bigShineColor = ShineView.colorRandom[1];
                buttonShine.shineSize = 0;
                buttonShine.allowRandomColor = false;
                buttonShine.enableFlashing = false;

                buttonShine.rectF = new RectF();
                buttonShine.rectFSmall = new RectF();
                buttonShine.random = new Random();
                buttonShine.clickValue = 0;
                buttonShine.isRun = false;
                buttonShine.distanceOffset = 0.2f;

                // The smallShineColor, bigShineColor, shineSize, allowRandomColor and enableFlashing values assigned above are overwritten here. Only fields the
                // config does not copy keep their defaults.
                ShineConfig config = button.shineConfig;
                buttonShine.shineCount = config.shineCount;
                buttonShine.turnAngle = config.turnAngle;
                buttonShine.smallOffsetAngle = config.offsetAngle;
                buttonShine.enableFlashing = config.flashing;
                buttonShine.allowRandomColor = config.randomColor;
                buttonShine.distanceMultiple = config.distanceMultiple;
                buttonShine.animDuration = config.animDuration;
                buttonShine.clickAnimDuration = config.clickAnimDuration;
                buttonShine.smallShineColor = config.smallShineColor;
                buttonShine.bigShineColor = config.bigShineColor;
                buttonShine.shineSize = config.shineSize;
                // A colour of 0 is treated as unset: the small shine falls back to colorRandom[6] and the
                // big shine to the button's colour.
                if (buttonShine.smallShineColor == 0) {
                    buttonShine.smallShineColor = ShineView.colorRandom[6];
                }
                if (buttonShine.bigShineColor == 0) {
                    buttonShine.bigShineColor = button.getColor();
                }

                buttonShine.shineAnimator = new ShineAnimator();
                // Runs from 1 up to distanceMultiple. With the default config that is 1 to 1.5
                // over 1500 ms, after a 200 ms start delay.
                buttonShine.shineAnimator.setFloatValues(new float[]{1f, buttonShine.distanceMultiple});
                buttonShine.shineAnimator.setDuration(buttonShine.animDuration);
                buttonShine.shineAnimator.setStartDelay(buttonShine.clickAnimDuration);
                buttonShine.shineAnimator.setInterpolator(new DecelerateInterpolator(2f));

                // setFrameDelay is static and applies to every ValueAnimator in the process, not
                // only this one.
                ValueAnimator.setFrameDelay(25L);

                buttonShine.shineButton = button;

                buttonShine.paint = new Paint();
                buttonShine.paint.setColor(buttonShine.bigShineColor);
                buttonShine.paint.setStrokeWidth(20);
                buttonShine.paint.setStyle(Paint.Style.STROKE);
                buttonShine.paint.setStrokeCap(Paint.Cap.ROUND);

                buttonShine.paint2 = new Paint();
                buttonShine.paint2.setColor(-1);
                buttonShine.paint2.setStrokeWidth(20);
                buttonShine.paint2.setStrokeCap(Paint.Cap.ROUND);

                buttonShine.paintSmall = new Paint();
                buttonShine.paintSmall.setColor(buttonShine.smallShineColor);
                buttonShine.paintSmall.setStrokeWidth(10);
                buttonShine.paintSmall.setStyle(Paint.Style.STROKE);
                buttonShine.paintSmall.setStrokeCap(Paint.Cap.ROUND);

                // clickAnimator lasts clickAnimDuration, the same span that shineAnimator waits before it starts.
                buttonShine.clickAnimator = ValueAnimator.ofFloat(new float[]{0f, 1.1f});

                ValueAnimator.setFrameDelay(25L);

                buttonShine.clickAnimator.setDuration(buttonShine.clickAnimDuration);
                buttonShine.clickAnimator.setInterpolator(new DecelerateInterpolator(2f));
                buttonShine.clickAnimator.addUpdateListener(new ShineUpdateListener(buttonShine, 0));
                buttonShine.clickAnimator.addListener(new ShineAnimatorListener(1, buttonShine));

                // When shineAnimator ends, ShineEndListener takes the view out again.
                buttonShine.shineAnimator.addListener(new ShineEndListener(buttonShine, button));

                button.shineView = buttonShine;

                // When dialog has a window, the view is sized to that window's content view; otherwise
                // it is sized to the activity's whole decor view.
                if (button.dialog != null && button.dialog.getWindow() != null) {
                    ViewGroup decor = (ViewGroup) button.dialog.getWindow().getDecorView();
                    View child = decor.findViewById(android.R.id.content);
                    decor.addView(button.shineView, new ViewGroup.LayoutParams(child.getWidth(), child.getHeight()));
                } else {
                    ViewGroup decor = (ViewGroup) button.activity.getWindow().getDecorView();
                    decor.addView(button.shineView, new ViewGroup.LayoutParams(decor.getWidth(), decor.getHeight()));
                }

                // Keyframes 0.4, 1, 0.9, 1 run linearly over 500 ms, starting 180 ms after the
                // click.
                button.clickAnimator = ValueAnimator.ofFloat(0.4f, 1, 0.9f, 1);
                button.clickAnimator.setInterpolator(new LinearInterpolator());
                button.clickAnimator.setDuration(500);
                button.clickAnimator.setStartDelay(180);
                button.invalidate();
                button.clickAnimator.addUpdateListener(new AnimatedViewUpdater(2,button));
                button.clickAnimator.addListener(new ShineAnimatorListener(0, button));

                button.clickAnimator.start();
            } else {
                Log.e("ShineButton", "Please init.");
            }
        } else {
            // checked is cleared before end(), so the end callback of clickAnimator also picks normalColor.
            button.checked = false;
            button.setSrcColor(button.normalColor);
            if (button.clickAnimator != null) {
                button.clickAnimator.end();
                button.clickAnimator.cancel();
            }
        }
        // The delegate sees every click, after the toggle has been applied.
        if (delegate != null)
            delegate.onClick(view);
    }
}
