package com.dranenex.app.model;

/**
 * Automatic gain control; off by default.
 */
public class AGC {
    private boolean enabled = false;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean v) {
        enabled = v;
    }
}
