package com.dranenex.app.model;

/**
 * Holds only a drive setting, starting at 0.3. Off by default.
 */
public class OverDriveV2 {
    private boolean enabled = false;
    private float drive = 0.3f;
    /**
     * Tone (-1..1) and level of the older console's overdrive page; the engine's stage reads only
     * drive.
     */
    private float tone = -0.2f;
    private float level = 1.0f;

    public float getDrive() {
        return drive;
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

    public float getTone() {
        return tone;
    }

    public void setTone(float v) {
        tone = v;
    }

    public float getLevel() {
        return level;
    }

    public void setLevel(float v) {
        level = v;
    }
}
