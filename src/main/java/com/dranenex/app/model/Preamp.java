/*
 * Stores an enabled flag and a gain, starting disabled with gain -6; values are kept without range
 * checks.
 */
package com.dranenex.app.model;

public class Preamp {
    private boolean enabled = false;
    private float gain = -6;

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
