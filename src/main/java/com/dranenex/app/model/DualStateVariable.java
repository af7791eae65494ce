/*
 * Holds settings for a pair of filters, each with its own damping and frequency, plus an enabled
 * flag and a type code. All values are stored without checks.
 */
package com.dranenex.app.model;

/**
 * 双状态变量
 */
public class DualStateVariable {
    private boolean enabled = false;
    private float damp1 = 0.6f; //频点1滤波器阻尼
    private float damp2 = 0.6f; //频点2滤波器阻尼
    /**
     * Both frequencies default to 0.5, and this class does not say what scale that value is on.
     */
    private float freq1 = 0.5f; //频点1滤波器频率
    private float freq2 = 0.5f; //频点2滤波器频率
    /**
     * Type starts at 5. No member here defines what the codes mean, and setType accepts any int.
     */
    private int type = 5;

    public float getDamp1() {
        return damp1;
    }

    public float getDamp2() {
        return damp2;
    }

    public float getFreq1() {
        return freq1;
    }

    public float getFreq2() {
        return freq2;
    }

    public int getType() {
        return type;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setDamp1(float damp1) {
        this.damp1 = damp1;
    }

    public void setDamp2(float damp2) {
        this.damp2 = damp2;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setFreq1(float freq1) {
        this.freq1 = freq1;
    }

    public void setFreq2(float freq2) {
        this.freq2 = freq2;
    }

    public void setType(int type) {
        this.type = type;
    }
}
