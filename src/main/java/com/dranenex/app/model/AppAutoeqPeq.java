/*
 * Serializable record of one parametric EQ filter row. It holds identifiers, two timestamp
 * strings, a free-form parameter map, and the filter's type, bypass, frequency, Q and gain. All
 * accessors store or return fields directly, with no validation or conversion.
 */
package com.dranenex.app.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * APP Autoeq peq
 */
public class AppAutoeqPeq implements Serializable {
    /**
     * A fixed serial version keeps the stream identity stable, so instances written before a
     * compatible class change can still be read without a UID mismatch.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Type codes 0 to 6 use the same numbering as the type constants in Band. setType does not
     * check that a value falls in this range.
     */
    public static final int LOWPASS = 0;
    public static final int HIGHPASS = 1;
    public static final int BANDPASS = 2;
    public static final int PEAK = 3;
    public static final int NOTCH = 4;
    public static final int LOWSHELF = 5;
    public static final int HIGHSHELF = 6;

    /**
     * The boxed Long ids stay null until they are set.
     */
    private Long id;
    private Long autoeqId;
    private String createTime;
    private String updateTime;
    /**
     * Starts as an empty HashMap, but setParams may replace it with any map or with null.
     * Serializing the object requires every value in the map to be serializable.
     */
    private Map<String,Object> params = new HashMap<>();


    private int type;
    /**
     * Bypass is stored as an int rather than a boolean, and its values are not checked here.
     */
    private int bypass;
    private float freq;
    private float qvalue;
    private float gain;

    public Long getAutoeqId() {
        return autoeqId;
    }

    public int getBypass() {
        return bypass;
    }

    public String getCreateTime() {
        return createTime;
    }

    public float getFreq() {
        return freq;
    }

    public float getGain() {
        return gain;
    }

    public Long getId() {
        return id;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public float getQvalue() {
        return qvalue;
    }

    public int getType() {
        return type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setAutoeqId(Long autoeqId) {
        this.autoeqId = autoeqId;
    }

    public void setBypass(int bypass) {
        this.bypass = bypass;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFreq(float freq) {
        this.freq = freq;
    }

    public void setGain(float gain) {
        this.gain = gain;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public void setQvalue(float qvalue) {
        this.qvalue = qvalue;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
