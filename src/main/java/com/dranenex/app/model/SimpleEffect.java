/*
 * Holds twelve boolean switches, all false on a new instance, each read and written through its
 * own getter and setter. No setter touches another field, so several bass, voice and treble
 * switches can be on at once, and turning enabled off leaves the rest as they were for when it is
 * turned back on.
 */
package com.dranenex.app.model;

public class SimpleEffect {
    private boolean enabled = false;
    private boolean bassSupper = false;
    private boolean bassBoost = false;
    private boolean bassStrengthness = false;
    private boolean bassThickness = false;
    /**
     * The voice and treble switches likewise stay independent of the bass ones and of each other.
     */
    private boolean voiceThickness = false;
    private boolean voiceSharp = false;
    private boolean trebleDetail = false;
    private boolean trebleBrightness = false;
    private boolean bassEthereal = false;
    private boolean trebleEthereal = false;
    /**
     * hifiEnabled is separate from enabled, so either can be true while the other is false.
     */
    private boolean hifiEnabled = false;

    public boolean isBassBoost() {
        return bassBoost;
    }

    public boolean isBassEthereal() {
        return bassEthereal;
    }

    public boolean isBassStrengthness() {
        return bassStrengthness;
    }

    public boolean isBassSupper() {
        return bassSupper;
    }

    public boolean isBassThickness() {
        return bassThickness;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isHifiEnabled() {
        return hifiEnabled;
    }

    public boolean isTrebleBrightness() {
        return trebleBrightness;
    }

    public boolean isTrebleDetail() {
        return trebleDetail;
    }

    public boolean isTrebleEthereal() {
        return trebleEthereal;
    }

    public boolean isVoiceSharp() {
        return voiceSharp;
    }

    public boolean isVoiceThickness() {
        return voiceThickness;
    }

    /**
     * Setting bassBoost does not clear bassSupper or any other bass switch.
     */
    public void setBassBoost(boolean v) {
        bassBoost = v;
    }

    public void setBassEthereal(boolean v) {
        bassEthereal = v;
    }

    public void setBassStrengthness(boolean v) {
        bassStrengthness = v;
    }

    public void setBassSupper(boolean v) {
        bassSupper = v;
    }

    public void setBassThickness(boolean v) {
        bassThickness = v;
    }

    public void setEnabled(boolean v) {
        enabled = v;
    }

    public void setHifiEnabled(boolean v) {
        hifiEnabled = v;
    }

    public void setTrebleBrightness(boolean v) {
        trebleBrightness = v;
    }

    public void setTrebleDetail(boolean v) {
        trebleDetail = v;
    }

    public void setTrebleEthereal(boolean v) {
        trebleEthereal = v;
    }

    public void setVoiceSharp(boolean v) {
        voiceSharp = v;
    }

    public void setVoiceThickness(boolean v) {
        voiceThickness = v;
    }
}
