/*
 * Mutable settings bean for the FIR filter stage: enable flag, type, name, lengths, tap arrays,
 * resampling rate, two thresholds and three option flags, each behind an unchecked getter and
 * setter.
 */
package com.dranenex.app.model;

/**
 * Off by default. left/right are the taps in use, oriLeft/oriRight the taps as loaded; the
 * defaults are the values the reset button restores.
 */
public class FirFilter {
    private boolean enabled = false;
    private int type = 0;
    private String name = "\u65e0";
    /**
     * Defaults to 500 while lineLength starts at 0; nothing here ties either value to the sizes of
     * the tap arrays.
     */
    private int length = 500;
    private int lineLength = 0;
    /**
     * The four tap arrays start empty rather than null, so getters return a zero-length array
     * until taps are set; a setter can still store null.
     */
    private float[] left = new float[0];
    private float[] right = new float[0];
    private float[] oriLeft = new float[0];
    private float[] oriRight = new float[0];
    private int newSampleRate = 22050;
    private float rmsThreshold = 0.3f;
    private float commonThreshold = 0.01f;
    /**
     * Of the three option flags only autoOp starts true.
     */
    private boolean autoOp = true;
    private boolean sampleOp = false;
    private boolean normalize = false;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean v) {
        enabled = v;
    }

    public int getType() {
        return type;
    }

    public void setType(int v) {
        type = v;
    }

    public String getName() {
        return name;
    }

    public void setName(String v) {
        name = v;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int v) {
        length = v;
    }

    public int getLineLength() {
        return lineLength;
    }

    public void setLineLength(int v) {
        lineLength = v;
    }

    /**
     * Returns the stored array itself rather than a copy, so writing into it changes this model's
     * taps directly; right, oriLeft and oriRight behave the same way.
     */
    public float[] getLeft() {
        return left;
    }

    /**
     * Keeps the caller's array, so passing one array to both setLeft and setOriLeft makes later
     * edits show in both.
     */
    public void setLeft(float[] v) {
        left = v;
    }

    public float[] getRight() {
        return right;
    }

    public void setRight(float[] v) {
        right = v;
    }

    public float[] getOriLeft() {
        return oriLeft;
    }

    public void setOriLeft(float[] v) {
        oriLeft = v;
    }

    public float[] getOriRight() {
        return oriRight;
    }

    public void setOriRight(float[] v) {
        oriRight = v;
    }

    public int getNewSampleRate() {
        return newSampleRate;
    }

    public void setNewSampleRate(int v) {
        newSampleRate = v;
    }

    public float getRmsThreshold() {
        return rmsThreshold;
    }

    public void setRmsThreshold(float v) {
        rmsThreshold = v;
    }

    public float getCommonThreshold() {
        return commonThreshold;
    }

    public void setCommonThreshold(float v) {
        commonThreshold = v;
    }

    public boolean isAutoOp() {
        return autoOp;
    }

    public void setAutoOp(boolean v) {
        autoOp = v;
    }

    public boolean isSampleOp() {
        return sampleOp;
    }

    public void setSampleOp(boolean v) {
        sampleOp = v;
    }

    public boolean isNormalize() {
        return normalize;
    }

    public void setNormalize(boolean v) {
        normalize = v;
    }
}
