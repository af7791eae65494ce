/*
 * Holds phaser settings in unchecked fields, starting disabled with depth 0.3, feedback 0.3 and
 * rate 1.5; each setter replaces only its own field, so partial updates leave the rest as they
 * were.
 */
package com.dranenex.app.model;

public class Phaser {
    private boolean enabled = false;
    private float depth = 0.3f;
    private float feedback = 0.3f;
    private float rate = 1.5f;

    public float getDepth() {
        return depth;
    }

    public float getFeedback() {
        return feedback;
    }

    public float getRate() {
        return rate;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setDepth(float v) {
        depth = v;
    }

    public void setEnabled(boolean v) {
        enabled = v;
    }

    public void setFeedback(float v) {
        feedback = v;
    }

    public void setRate(float v) {
        rate = v;
    }
}
