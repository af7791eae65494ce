/*
 * Holds one effect's settings as plain mutable fields: an on/off flag that starts false and five
 * float parameters with defaults, each read or written through its own getter and setter.
 */
package com.dranenex.app.model;

public class StereoReverb {

    /**
     * Setters store whatever they receive, with no clamping or range check, so a new instance
     * keeps dry 0.5 and wet 0.4 until a caller changes them.
     */
    private boolean enabled=false;
    private float damp=0.5f;
    private float dry=0.5f;
    private float wet=0.4f;
    private float roomSize=0.1f;
    private float width=1.0f;

    public float getDamp() {
        return damp;
    }

    public float getDry() {
        return dry;
    }

    public float getRoomSize() {
        return roomSize;
    }

    public float getWet() {
        return wet;
    }

    public float getWidth() {
        return width;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setDamp(float damp) {
        this.damp = damp;
    }

    public void setDry(float dry) {
        this.dry = dry;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setRoomSize(float roomSize) {
        this.roomSize = roomSize;
    }

    public void setWet(float wet) {
        this.wet = wet;
    }

    public void setWidth(float width) {
        this.width = width;
    }
}
