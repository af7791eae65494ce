/*
 * Implements both feedback callbacks with empty bodies, so a knob using it gets no snapping and no
 * vibration.
 */
package knob;

import pro.usura.usuraknob.KnobView;

public final class NoopKnobFeedback extends KnobFeedback {

    @Override
    public void onRotate(float normalizedValue, KnobView view) {
    }

    @Override
    public void onAngleTick(float angle) {
    }
}
