/*
 * Holds compressor settings: a version number, an enabled flag, six numeric parameters and three
 * mode flags. Each is read and written directly, without checks.
 */
package com.dranenex.app.model;

/**
 * 压缩器
 */
public class Compressor {
    /**
     * Version starts at 1 and is stored exactly as passed to setVersion; no member here reads it.
     */
    private int version = 1;
    /**
     * Enabled by default, so a new instance starts switched on.
     */
    private boolean enabled = true;

    /**
     * The setters for these six parameters accept any float, including zero or negative ratio,
     * attack and release values.
     */
    private float threshold = 0.0f;
    private float ratio = 2.0f;
    private float output = -6.0f;
    private float attack = 5.0f;
    private float release = 250.0f;
    private float knee = 0.0f;

    /**
     * Stereo starts on, while automatic output and peak start off. The flags are independent, so
     * setting autoOutput does not change output.
     */
    private boolean autoOutput = false;
    private boolean stereo = true;
    private boolean peak = false;


    public float getAttack() {
        return attack;
    }

    public float getKnee() {
        return knee;
    }

    public float getOutput() {
        return output;
    }

    public float getRatio() {
        return ratio;
    }

    public float getRelease() {
        return release;
    }

    public float getThreshold() {
        return threshold;
    }

    public int getVersion() {
        return version;
    }

    public boolean isAutoOutput() {
        return autoOutput;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isPeak() {
        return peak;
    }

    public boolean isStereo() {
        return stereo;
    }

    public void setAttack(float attack) {
        this.attack = attack;
    }

    public void setAutoOutput(boolean autoOutput) {
        this.autoOutput = autoOutput;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setKnee(float knee) {
        this.knee = knee;
    }

    public void setOutput(float output) {
        this.output = output;
    }

    public void setPeak(boolean peak) {
        this.peak = peak;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setRelease(float release) {
        this.release = release;
    }

    public void setStereo(boolean stereo) {
        this.stereo = stereo;
    }

    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
