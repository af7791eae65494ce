package com.dranenex.app.model;

/**
 * Holds only a drive setting, starting at 0.3. Off by default.
 */
public class OverDriveV2 {
    private boolean enabled = false;
    private float drive = 0.3f;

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
}
