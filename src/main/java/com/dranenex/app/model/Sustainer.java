/*
 * Holds the sustainer's settings as plain mutable fields: an on/off flag that starts false, level
 * and sustain floats, and an integer version that starts at 1; each accessor only reads or writes
 * its own field.
 */
package com.dranenex.app.model;

public class Sustainer {

    private int version=1;
    private boolean enabled=false;
    private float level=0.9f;
    private float sustain=0.3f;

    public float getLevel() {
        return level;
    }

    public float getSustain() {
        return sustain;
    }

    public int getVersion() {
        return version;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLevel(float level) {
        this.level = level;
    }

    public void setSustain(float sustain) {
        this.sustain = sustain;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
