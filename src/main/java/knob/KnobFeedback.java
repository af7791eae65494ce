/*
 * Abstract knob feedback that subclasses fill in to react to rotation values and to angle ticks.
 */
package knob;

import pro.usura.usuraknob.KnobView;

public abstract class KnobFeedback implements KnobView.RotationFeedback {
    public abstract void onRotate(float normalizedValue, KnobView view);

    public abstract void onAngleTick(float angle);
}
