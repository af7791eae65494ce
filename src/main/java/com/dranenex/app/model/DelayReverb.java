/*
 * Settings bean for a delay effect whose setters store values without any checks.
 */
package com.dranenex.app.model;

/**
 * Off by default. delay in milliseconds, feedback and mix from 0 to 1.
 */
public class DelayReverb {
    private boolean enabled = false;
    /**
     * An int, so delay holds whole milliseconds only; the default is 20.
     */
    private int delay = 20;
    /**
     * The defaults, 0.4 feedback and 0.5 mix, sit inside the 0 to 1 range, which the setters do
     * not enforce.
     */
    private float feedback = 0.4f;
    private float mix = 0.5f;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean v) {
        enabled = v;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int v) {
        delay = v;
    }

    public float getFeedback() {
        return feedback;
    }

    public void setFeedback(float v) {
        feedback = v;
    }

    public float getMix() {
        return mix;
    }

    public void setMix(float v) {
        mix = v;
    }
}
