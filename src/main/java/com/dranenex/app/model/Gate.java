/*
 * Keeps one gate's settings in mutable fields with getters and setters that store values
 * unchecked; the set matches the expander's, with hold in place of level. A new instance starts
 * disabled with threshold 0, range -2, attack 1, release 2, hold 2, hiCut 6800, loCut 75 and
 * version 1.
 */
package com.dranenex.app.model;

public class Gate {
    private int version = 1;
    private boolean enabled = false;
    private float threshold = 0;
    /**
     * Range defaults to a negative value here, whereas the expander's defaults to a positive one;
     * the sign is kept exactly as stored.
     */
    private float range = -2;
    private float attack = 1;
    private float release = 2;
    private float hiCut = 6800;
    private float loCut = 75;
    private float hold = 2;

    public float getAttack() {
        return attack;
    }

    public float getHiCut() {
        return hiCut;
    }

    public float getHold() {
        return hold;
    }

    public float getLoCut() {
        return loCut;
    }

    public float getRange() {
        return range;
    }

    public float getRelease() {
        return release;
    }

    public float getThreshold() {
        return threshold;
    }

    public int getVersion() {
        return version;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setAttack(float v) {
        attack = v;
    }

    public void setEnabled(boolean v) {
        enabled = v;
    }

    public void setHiCut(float v) {
        hiCut = v;
    }

    public void setHold(float v) {
        hold = v;
    }

    public void setLoCut(float v) {
        loCut = v;
    }

    public void setRange(float v) {
        range = v;
    }

    public void setRelease(float v) {
        release = v;
    }

    public void setThreshold(float v) {
        threshold = v;
    }

    public void setVersion(int v) {
        version = v;
    }
}
