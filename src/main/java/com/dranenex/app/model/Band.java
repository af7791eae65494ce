/*
 * Describes one equalizer filter band: frequency, gain, Q, a bandwidth type, a filter type, an
 * enabled flag, a checked flag and a random unique id. Filter types are stored internally as the
 * constants 0 to 6 declared here. getFilterType and setFilterType translate to and from a second
 * numbering in which peak is 0. getTypeStr turns the internal type into a label, and reset returns
 * gain and Q to their defaults.
 */
package com.dranenex.app.model;

import java.util.UUID;

public class Band {

    // 有序
    public static final int LOWPASS = 0;
    /**
     * Internal type codes. getFilterType and getTypeStr both switch on these values, so
     * renumbering them changes both mappings.
     */
    public static final int HIGHPASS = 1;
    public static final int BANDPASS = 2;
    public static final int PEAK = 3;
    public static final int NOTCH = 4;
    public static final int LOWSHELF = 5;
    public static final int HIGHSHELF = 6;


    /**
     * Every new instance, from any constructor, gets a random UUID with its dashes removed, which
     * leaves 32 hex characters. setUid can overwrite it with any string.
     */
    private String uid = UUID.randomUUID().toString().replace("-", "");  //唯一ID

    private float freq = 440.0f; //频率
    private float gain = 0.0f; //增益
    /**
     * Default Q of 0.707, the value that reset restores.
     */
    private float q = 0.707f;   ////Q
    private int bandWidthType = 0;
    private int type = PEAK;                 ////滤波器类型
    private boolean enabled = true;          ////滤波器是否启用

    /**
     * Defaults to false; no other member here reads it.
     */
    private boolean isChecked;


    public Band() {
    }

    /**
     * Each constructor keeps the initializer defaults for uid, enabled and any field it does not
     * take, such as bandWidthType 0 in this one.
     */
    public Band(float freq, float gain, float q, int type) {
        this.freq = freq;
        this.gain = gain;
        this.q = q;
        this.type = type;
    }

    public Band(float freq, float gain, float q, int type, int bandWidthType) {
        this.freq = freq;
        this.gain = gain;
        this.q = q;
        this.type = type;
        this.bandWidthType = bandWidthType;
    }

    /**
     * Sets bandWidthType 0, PEAK and enabled, the same values the field initializers already give,
     * so the result matches new Band().
     */
    public static Band getNewDefault() {
        final Band band = new Band();
        band.setBandWidthType(0);
        band.setType(PEAK);
        band.setEnabled(true);
        return band;
    }

    public int getBandWidthType() {
        return bandWidthType;
    }

    /**
     * Translates the internal type to the external numbering: PEAK 0, LOWSHELF 1, HIGHSHELF 2,
     * LOWPASS 3, HIGHPASS 4, BANDPASS 5, NOTCH 6. For example, type LOWPASS, which is 0
     * internally, returns 3. An unknown type matches no case and returns 0.
     */
    public int getFilterType() {
        int filterType = 0; // Peak
        switch (this.type){
            case LOWPASS:
                filterType = 3; // Lowpass
                break;
            case HIGHPASS:
                filterType = 4; // Highpass
                break;
            case BANDPASS:
                filterType = 5;
                break;
            case PEAK:
                filterType = 0; // Peak
                break;
            case NOTCH:
                filterType = 6;
                break;
            case LOWSHELF:
                filterType = 1; // Lowshelf
                break;
            case HIGHSHELF:
                filterType = 2; // Highshelf
                break;
        }
        return filterType;
    }

    public float getFreq() {
        return freq;
    }

    public float getGain() {
        return gain;
    }

    public float getQ() {
        return q;
    }

    public int getType() {
        return type;
    }

    /**
     * With local true the label is a Chinese filter name; otherwise it is a two-letter code, such
     * as PK for PEAK. An unknown type yields "--".
     */
    public String getTypeStr(boolean local) {
        String str = "--";
        switch (type) {
            case LOWPASS:
                str = local ? "低通滤波器" : "LP";
                break;
            case HIGHPASS:
                str = local ? "高通滤波器" : "HP";
                break;
            case BANDPASS:
                str = local ? "带通滤波器" : "BP";
                break;
            case PEAK:
                str = local ? "峰值滤波器" : "PK";
                break;
            case NOTCH:
                str = local ? "陷波滤波器" : "NO";
                break;
            case LOWSHELF:
                str = local ? "低架滤波器" : "LS";
                break;
            case HIGHSHELF:
                str = local ? "高架滤波器" : "HS";
                break;
        }
        return str;
    }

    public String getUid() {
        return uid;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Only gain and Q go back to their defaults; freq, type, enabled, bandWidthType and uid stay
     * as they are.
     */
    public void reset() {
        this.gain = 0.0f;
        this.q = 0.707f;
    }

    public void setBandWidthType(int bandWidthType) {
        this.bandWidthType = bandWidthType;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Handles codes 0–6 only. Any other code leaves the current type as it was.
     */
    public void setFilterType(int filterType) {
        // Inverse of getFilterType, so setFilterType(getFilterType()) leaves a band whose type is
        // 0 to 6 unchanged. For example, code 3 sets LOWPASS.
        switch (filterType){
            case 0:
                this.type = PEAK;
                break;

            case 1:
                this.type = LOWSHELF;
                break;

            case 2:
                this.type = HIGHSHELF;
                break;

            case 3:
                this.type = LOWPASS;
                break;

            case 4:
                this.type = HIGHPASS;
                break;

            case 5:
                this.type = BANDPASS;
                break;

            case 6:
                this.type = NOTCH;
                break;
        }
    }

    public void setFreq(float freq) {
        this.freq = freq;
    }

    public void setGain(float gain) {
        this.gain = gain;
    }

    public void setQ(float q) {
        this.q = q;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
