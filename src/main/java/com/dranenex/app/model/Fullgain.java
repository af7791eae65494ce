/*
 * Enable flag plus a float value starting at 0.25, both stored by their setters without checks.
 */
package com.dranenex.app.model;

/**
 * Off by default.
 */
public class Fullgain {
    private boolean enabled = false;
    private float value = 0.25f;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean v) {
        enabled = v;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float v) {
        value = v;
    }
}
