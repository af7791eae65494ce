/*
 * Snaps a knob to one of steps equal angles and vibrates as the angle crosses step boundaries.
 * onRotate animates to the nearest step and resets lastStep to -1. The next onAngleTick then only
 * records the current step, and later ticks vibrate whenever the rounded step changes.
 */
package knob;

import android.os.Vibrator;

import pro.usura.usuraknob.KnobView;

public final class SnapEngine extends KnobFeedback {
    public int steps;
    public Vibrator vibrator;
    public int vibrationDuration;
    public int lastStep;

    @Override
    public void onRotate(float normalizedValue, KnobView view) {
        // The value is rounded to the nearest step and turned back into an angle. For example,
        // with 12 steps, 100 gives 100/360*12 = 3.33, which rounds to 3, so the knob animates to
        // 90.
        int step = Math.round((normalizedValue / 360f) * steps);
        view.animateToAngle((360f / steps) * step);
        lastStep = -1;
    }

    // Vibrates once each time the angle moves into another step.
    @Override
    public void onAngleTick(float angle) {
        // The -1 set by onRotate makes this tick a baseline with no vibration. lastStep starts at
        // 0, so before any onRotate the first tick is compared against step 0.
        if (lastStep == -1) {
            lastStep = Math.round((angle / 360f) * steps);
            return;
        }
        int currentStep = Math.round((angle / 360f) * steps);
        if (currentStep - lastStep != 0) {
            lastStep = currentStep;
            vibrator.vibrate(vibrationDuration);
        }
    }
}
