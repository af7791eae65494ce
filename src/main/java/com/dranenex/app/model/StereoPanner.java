package com.dranenex.app.model;

/**
 * Off by default. time is the sweep period, range the depth from 0 to 1.
 */
public class StereoPanner {
    private boolean enabled = false;
    private float time = 50;
    private float range = 0.5f;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean v) {
        enabled = v;
    }

    public float getTime() {
        return time;
    }

    public void setTime(float v) {
        time = v;
    }

    public float getRange() {
        return range;
    }

    public void setRange(float v) {
        range = v;
    }
}
