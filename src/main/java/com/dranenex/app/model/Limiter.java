/*
 * Stores an enabled flag and a gain as given; a new instance starts enabled with gain 0.
 */
package com.dranenex.app.model;

public class Limiter {
    private boolean enabled = true;
    private float gain = 0;

    public float getGain() {
        return gain;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean v) {
        enabled = v;
    }

    public void setGain(float v) {
        gain = v;
    }
}
