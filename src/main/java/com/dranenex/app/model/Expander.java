/*
 * Keeps one expander's settings in mutable fields behind getters and setters that store and return
 * values as given, with no range check, so NaN or negative input is kept too. A new instance
 * starts disabled with threshold -50, range 10, attack and release 50, hiCut 18000, loCut 60,
 * level 90 and version 1.
 */
package com.dranenex.app.model;

public class Expander {
    private int version = 1;
    private boolean enabled = false;
    private float threshold = -50;
    private float range = 10;
    private float attack = 50;
    private float release = 50;
    /**
     * The setters do not keep hiCut above loCut: a caller that sets loCut to 20000 while hiCut is
     * 18000 gets both values stored.
     */
    private float hiCut = 18000;
    private float loCut = 60;
    private float level = 90;

    public float getAttack() {
        return attack;
    }

    public float getHiCut() {
        return hiCut;
    }

    public float getLevel() {
        return level;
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

    public void setLevel(float v) {
        level = v;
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
