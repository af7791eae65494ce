package com.dranenex.app.model;

/**
 * Off by default. width 1 leaves the stereo image unchanged.
 */
public class StereoWidth {
    private boolean enabled = false;
    private float width = 1;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean v) {
        enabled = v;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float v) {
        width = v;
    }
}
