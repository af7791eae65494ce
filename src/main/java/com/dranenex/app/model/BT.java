/*
 * Holds a two-band bass and treble setting: an enabled flag and two gain values, each read and
 * written directly.
 */
package com.dranenex.app.model;

/**
 * Bass, Treble 两段式EQ
 */
public class BT {
    private boolean enabled = false;
    /**
     * Both gains start at 0.0 and the setting starts disabled. The setters accept any float.
     */
    private float trebleGain = 0.0f;
    private float bassGain = 0.0f;

    public float getBassGain() {
        return bassGain;
    }

    public float getTrebleGain() {
        return trebleGain;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setBassGain(float bassGain) {
        this.bassGain = bassGain;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTrebleGain(float trebleGain) {
        this.trebleGain = trebleGain;
    }
}
