/*
 * Holds flanger settings as mutable fields with unchecked getters and setters; a new instance is
 * disabled with lfoFreq 0.3, lfoDepth 0.8, feedback 0.2 and delay 5.
 */
package com.dranenex.app.model;

public class Flanger {
    private boolean enabled = false;
    private float lfoFreq = 0.3f;
    private float lfoDepth = 0.8f;
    /**
     * Feedback is stored as given, since no setter clamps it, so values at or above 1 are kept.
     */
    private float feedback = 0.2f;
    private float delay = 5;

    public float getDelay() {
        return delay;
    }

    public float getFeedback() {
        return feedback;
    }

    public float getLfoDepth() {
        return lfoDepth;
    }

    public float getLfoFreq() {
        return lfoFreq;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setDelay(float v) {
        delay = v;
    }

    public void setEnabled(boolean v) {
        enabled = v;
    }

    public void setFeedback(float v) {
        feedback = v;
    }

    public void setLfoDepth(float v) {
        lfoDepth = v;
    }

    public void setLfoFreq(float v) {
        lfoFreq = v;
    }
}
