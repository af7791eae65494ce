/*
 * Holds separate high and low gains plus an enabled flag, starting disabled with both gains at
 * 0.3; setting one gain never touches the other.
 */
package com.dranenex.app.model;

public class HighLow {
    private boolean enabled = false;
    private float highGain = 0.3f;
    private float lowGain = 0.3f;

    public float getHighGain() {
        return highGain;
    }

    public float getLowGain() {
        return lowGain;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean v) {
        enabled = v;
    }

    public void setHighGain(float v) {
        highGain = v;
    }

    public void setLowGain(float v) {
        lowGain = v;
    }
}
