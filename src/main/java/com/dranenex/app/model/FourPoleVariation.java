/*
 * Carries the same enabled, cutoff and resonance settings as a plain bean plus a detune value,
 * starting disabled at cutoff 0.9, resonance 0.9 and detune 0.2.
 */
package com.dranenex.app.model;

public class FourPoleVariation {
    private boolean enabled = false;
    private float cutoff = 0.9f;
    private float resonance = 0.9f;
    private float detune = 0.2f;

    public float getCutoff() {
        return cutoff;
    }

    public float getDetune() {
        return detune;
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

    /**
     * Like every setter in this class, it stores v without clamping.
     */
    public void setDetune(float v) {
        detune = v;
    }

    public void setEnabled(boolean v) {
        enabled = v;
    }

    public void setResonance(float v) {
        resonance = v;
    }
}
