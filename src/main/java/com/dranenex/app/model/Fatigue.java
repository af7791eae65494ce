/*
 * A single enabled flag behind a getter and setter, false until set.
 */
package com.dranenex.app.model;

/**
 * Listening-fatigue reduction; off by default.
 */
public class Fatigue {
    private boolean enabled = false;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean v) {
        enabled = v;
    }
}
