/*
 * Animator listener that applies each animated value to one of three kinds of view, chosen by the
 * type passed to the constructor. It casts getAnimatedValue() to Float, so the animator has to
 * produce float values.
 */
package app.web.ui;

import android.animation.ValueAnimator;
import android.view.View;

import com.just.agentweb.widget.indicator.WebIndicator;
import com.dranenex.app.components.WaveformSeekBar2;
import com.sackcentury.shinebuttonlib.ShineButton;

public final class AnimatedViewUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final View target;

    public AnimatedViewUpdater(int type, View target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
        int type = this.type;
        View target = this.target;
        // Type 0 sets a WebIndicator's drawn width, type 1 sets a WaveformSeekBar2's progress, and
        // any other value scales a ShineButton on both axes; a target of the wrong class throws
        // ClassCastException.
        switch (type) {
            case 0: {
                float value = (Float) it.getAnimatedValue();
                WebIndicator indicator = (WebIndicator) target;
                indicator.currentWidth = value;
                indicator.invalidate();
                return;
            }
            case 1: {
                WaveformSeekBar2 seekBar = (WaveformSeekBar2) target;
                seekBar.animatedProgress = (Float) it.getAnimatedValue();
                seekBar.invalidate();
                return;
            }
            default: {
                View button = (ShineButton) target;
                button.setScaleX((Float) it.getAnimatedValue());
                button.setScaleY((Float) it.getAnimatedValue());
                return;
            }
        }
    }
}
