package action;

import com.dranenex.app.components.RocoKnobLinear;

/**
 * Posted to a knob's view to turn it to an angle once the view is laid out.
 */
public final class NavigationClickListener implements Runnable {
    public final RocoKnobLinear knob;
    public final float angle;

    public NavigationClickListener(RocoKnobLinear knob, float angle) {
        this.knob = knob;
        this.angle = angle;
    }

    @Override
    public void run() {
        this.knob.knobView.setAngle(this.angle);
    }
}
