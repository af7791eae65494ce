/*
 * Holds settings for the 6N16B tube effect as plain mutable fields: an on/off flag that starts
 * false and tone, feedback, bias and gain floats with defaults, each read or written through its
 * getter and setter.
 */
package com.dranenex.app.model;

public class Tube6N16B {

    private boolean enabled=false;
    private float tone=0.1f;
    private float feedback=0.1f;
    private float bias=0.5f;
    /**
     * Gain starts at 1.5 while the other floats start at or below 0.5; setters store any value
     * unchecked.
     */
    private float gain=1.5f;

    public float getBias() {
        return bias;
    }

    public float getFeedback() {
        return feedback;
    }

    public float getGain() {
        return gain;
    }

    public float getTone() {
        return tone;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setBias(float bias) {
        this.bias = bias;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setFeedback(float feedback) {
        this.feedback = feedback;
    }

    public void setGain(float gain) {
        this.gain = gain;
    }

    public void setTone(float tone) {
        this.tone = tone;
    }
}
