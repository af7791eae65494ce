package com.dranenex.app.model;

/**
 * Off by default. value is the balance from -1 (left) to 1 (right).
 */
public class Pan {
    private boolean enabled = false;
    private float value = 0;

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
