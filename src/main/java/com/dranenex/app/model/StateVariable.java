/*
 * Holds one effect's settings as plain mutable fields: an on/off flag that starts false, plus
 * drive, freq, res and an integer type, each with a default and read or written only through its
 * getter and setter.
 */
package com.dranenex.app.model;

public class StateVariable {

    private boolean enabled=false;
    private float drive=1.0f;
    private float freq = 620.0f;
    private float res=0.2f;
    private int type=0;

    public float getDrive() {
        return drive;
    }

    public float getFreq() {
        return freq;
    }

    public float getRes() {
        return res;
    }

    public int getType() {
        return type;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setDrive(float drive) {
        this.drive = drive;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setFreq(float freq) {
        this.freq = freq;
    }

    public void setRes(float res) {
        this.res = res;
    }

    public void setType(int type) {
        this.type = type;
    }
}
