/*
 * Holds exciter settings: an enabled flag, a frequency point, brightness, hardness, damping, gain,
 * volume, high-pass and low-pass cutoffs in Hz, and a type code. Each is exposed through a plain
 * getter and setter, with no validation.
 */
package com.dranenex.app.model;

public class Exciter {
    private boolean enabled = false;
    private float freq = 440.0f; //频点
    private float brightness = 0.5f;
    private float hardness = 0.3f;
    private float damp = 0.3f;
    private float gain = 0.25f; //增益
    private float volume = 0.5f; //音量
    /**
     * The default pass region runs from 2500 Hz to 8000 Hz. The setters do not keep hpf below lpf,
     * so setHpf(9000) leaves the high-pass cutoff above the 8000 Hz low-pass cutoff.
     */
    private float hpf = 2500f; //高通滤波器 Hz
    private float lpf = 8000f; //低通滤波器 Hz
    /**
     * Type starts at 0, and setType stores any int without checking it against a known set.
     */
    private int type = 0;

    public float getBrightness() {
        return brightness;
    }

    public float getDamp() {
        return damp;
    }

    public float getFreq() {
        return freq;
    }

    public float getGain() {
        return gain;
    }

    public float getHardness() {
        return hardness;
    }

    public float getHpf() {
        return hpf;
    }

    public float getLpf() {
        return lpf;
    }

    public int getType() {
        return type;
    }

    public float getVolume() {
        return volume;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    public void setDamp(float damp) {
        this.damp = damp;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setFreq(float freq) {
        this.freq = freq;
    }

    public void setGain(float gain) {
        this.gain = gain;
    }

    public void setHardness(float hardness) {
        this.hardness = hardness;
    }

    public void setHpf(float hpf) {
        this.hpf = hpf;
    }

    public void setLpf(float lpf) {
        this.lpf = lpf;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }
}
