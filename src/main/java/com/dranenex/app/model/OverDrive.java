/*
 * Holds overdrive settings, starting disabled with drive 1.0, tone -0.2 and level 1.0; all four
 * setters store the given value without clamping.
 */
package com.dranenex.app.model;

public class OverDrive {
    private boolean enabled = false;
    private float drive = 1.0f;
    /**
     * This is the only negative default in the class, and its sign is kept as stored.
     */
    private float tone = -0.2f;
    private float level = 1.0f;

    public float getDrive() {
        return drive;
    }

    public float getLevel() {
        return level;
    }

    public float getTone() {
        return tone;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setDrive(float v) {
        drive = v;
    }

    public void setEnabled(boolean v) {
        enabled = v;
    }

    public void setLevel(float v) {
        level = v;
    }

    public void setTone(float v) {
        tone = v;
    }
}
