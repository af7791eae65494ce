package knob;

import android.os.Handler;

import pro.usura.usuraknob.KnobView;

/**
 * State of one stepped knob turn: UiActionRunnable (default kind) adds angleStep to the rotor on
 * each run while remainingSteps lasts, reposting itself on handler every 16 ms, then sets
 * targetAngle exactly, clears running and drops knobView.
 */
public final class KnobAnimation {
    public KnobView knobView;
    public int remainingSteps;
    public float angleStep;
    public Handler handler;
    public float targetAngle;
    public boolean running;
}
