/*
 * Holds time-scale settings as plain mutable fields: an on/off flag that starts false, a tempo of
 * 1.0 and a pitch of 0.0, each reached through a getter and setter.
 */
package com.dranenex.app.model;

public class TimeScale {

    private boolean enabled=false;
    private float tempo=1.0f;
    private float pitch=0.0f;

    public float getPitch() {
        return pitch;
    }

    public float getTempo() {
        return tempo;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public void setTempo(float tempo) {
        this.tempo = tempo;
    }
}
