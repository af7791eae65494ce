/*
 * Holds a tube effect's settings as plain mutable fields: an on/off flag that starts false and
 * gain, q, mix and dist floats with defaults, each read or written through its getter and setter.
 */
package com.dranenex.app.model;

public class Tube {

    private boolean enabled=false;
    private float gain=0.2f;
    private float q=0.9f;
    private float mix=1.0f;
    /**
     * Defaults differ widely in scale, dist 8.0 against gain 0.2, and setters apply no range
     * check.
     */
    private float dist=8.0f;

    public float getDist() {
        return dist;
    }

    public float getGain() {
        return gain;
    }

    public float getMix() {
        return mix;
    }

    public float getQ() {
        return q;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setDist(float dist) {
        this.dist = dist;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setGain(float gain) {
        this.gain = gain;
    }

    public void setMix(float mix) {
        this.mix = mix;
    }

    public void setQ(float q) {
        this.q = q;
    }
}
