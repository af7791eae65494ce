/*
 * A timer task that, when it fires, passes one captured knob value to the knob's change listener
 * on the timer's thread.
 */
package app.dialog;

import java.util.TimerTask;

public final class ChangeTask extends TimerTask {
    public final KnobListener owner;
    public final float value;

    public ChangeTask(KnobListener owner, float value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void run() {
        this.owner.knob.onChangeValueListener.change(this.value);
    }
}
