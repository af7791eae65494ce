/*
 * Mutable settings bean for the crossfeed stage, each field private behind a getter and setter
 * with no range checks, so whatever a setter receives is stored as is.
 */
package com.dranenex.app.model;

/**
 * Off by default. type picks the crossfeed method (0 nature, 1 MPM filter, 2 PCM ...); the
 * defaults are the values the reset buttons restore.
 */
public class CrossFeed {
    private boolean enabled = false;
    /**
     * Picks which of the method-prefixed field groups below applies; all groups exist side by
     * side, so switching type keeps the other groups' values.
     */
    private int type = 0;
    /**
     * Shared by every method rather than belonging to one group; 0.5 is the default.
     */
    private float mix = 0.5f;
    /**
     * The four nature fields default to 900, 1.5, -1.5 and -9.5, the only nonzero method-specific
     * defaults in the class.
     */
    private float natureHsFreq = 900;
    private float natureHsGain = 1.5f;
    private float natureHsPreGain = -1.5f;
    private float natureLpPreGain = -9.5f;
    /**
     * The mpmFilter and pcm fields all start at 0.
     */
    private float mpmFilterSideGain = 0;
    private float mpmFilterPkGain = 0;
    private float pcmHsGain = 0;
    private float pcmLpPreGain = 0;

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

    public float getMix() {
        return mix;
    }

    public void setMix(float v) {
        mix = v;
    }

    public float getNatureHsFreq() {
        return natureHsFreq;
    }

    public void setNatureHsFreq(float v) {
        natureHsFreq = v;
    }

    public float getNatureHsGain() {
        return natureHsGain;
    }

    public void setNatureHsGain(float v) {
        natureHsGain = v;
    }

    public float getNatureHsPreGain() {
        return natureHsPreGain;
    }

    public void setNatureHsPreGain(float v) {
        natureHsPreGain = v;
    }

    public float getNatureLpPreGain() {
        return natureLpPreGain;
    }

    public void setNatureLpPreGain(float v) {
        natureLpPreGain = v;
    }

    public float getMpmFilterSideGain() {
        return mpmFilterSideGain;
    }

    public void setMpmFilterSideGain(float v) {
        mpmFilterSideGain = v;
    }

    public float getMpmFilterPkGain() {
        return mpmFilterPkGain;
    }

    public void setMpmFilterPkGain(float v) {
        mpmFilterPkGain = v;
    }

    public float getPcmHsGain() {
        return pcmHsGain;
    }

    public void setPcmHsGain(float v) {
        pcmHsGain = v;
    }

    public float getPcmLpPreGain() {
        return pcmLpPreGain;
    }

    public void setPcmLpPreGain(float v) {
        pcmLpPreGain = v;
    }
}
