/*
 * Holds three settings with defaults: disabled, changeTime 50 and range 0.8f. The setters store
 * any value without a range check.
 */
package com.dranenex.app.model;

public class StereoPos {
    private boolean enabled = false;
    private int changeTime = 50;
    private float range = 0.8f;

    public int getChangeTime() {
        return this.changeTime;
    }

    public float getRange() {
        return this.range;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setChangeTime(int changeTime) {
        this.changeTime = changeTime;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setRange(float range) {
        this.range = range;
    }
}
