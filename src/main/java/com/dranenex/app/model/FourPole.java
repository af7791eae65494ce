/*
 * Holds a filter's enabled flag, cutoff and resonance, starting disabled at cutoff 0.8 and
 * resonance 0.9; the setters store any float unchecked.
 */
package com.dranenex.app.model;

public class FourPole {
    private boolean enabled = false;
    private float cutoff = 0.8f;
    private float resonance = 0.9f;

    public float getCutoff() {
        return cutoff;
    }

    public float getResonance() {
        return resonance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setCutoff(float v) {
        cutoff = v;
    }

    public void setEnabled(boolean v) {
        enabled = v;
    }

    public void setResonance(float v) {
        resonance = v;
    }
}
