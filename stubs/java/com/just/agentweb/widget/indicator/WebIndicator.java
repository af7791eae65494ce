// Stand-in for AgentWeb's com.just.agentweb.widget.indicator.WebIndicator (not served): the thin
// bar across the top of the page that grows with the load progress and fades out when done.
package com.just.agentweb.widget.indicator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

public class WebIndicator extends BaseIndicatorView {
    /** The bar's height when none is given, in dp. */
    public static final int DEFAULT_HEIGHT_DP = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The drawn width of the bar in px; its animator moves it. */
    public float currentWidth;
    private int targetProgress;
    private ValueAnimator animator;

    public WebIndicator(Context context) {
        this(context, null);
    }

    public WebIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#1aad19"));
        setWillNotDraw(false);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    public void show() {
        if (getVisibility() != VISIBLE) {
            currentWidth = 0;
            targetProgress = 0;
        }
        setVisibility(VISIBLE);
    }

    @Override
    public void reset() {
        currentWidth = 0;
        targetProgress = 0;
        if (animator != null) {
            animator.cancel();
        }
        invalidate();
    }

    @Override
    public void setProgress(int newProgress) {
        if (newProgress < targetProgress) {
            return;
        }
        targetProgress = newProgress;
        if (animator != null) {
            animator.cancel();
        }
        float target = getWidth() * newProgress / 100f;
        animator = ValueAnimator.ofFloat(currentWidth, target);
        animator.setDuration(newProgress >= 100 ? 200 : 600);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> {
            currentWidth = (float) a.getAnimatedValue();
            invalidate();
        });
        // At 100 this stub only hides and resets the bar once the width animation ends, whereas
        // AgentWeb's WebIndicator fades the bar out with an alpha animation.
        if (newProgress >= 100) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    hide();
                    reset();
                }
            });
        }
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, currentWidth, getHeight(), paint);
    }
}
