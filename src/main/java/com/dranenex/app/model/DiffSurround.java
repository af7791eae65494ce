/*
 * Holds settings for a stereo widening effect: an enabled flag, a direction flag, a delay and an
 * output choice coded as 0, 1 or 2.
 */
package com.dranenex.app.model;

/**
 * diff 立体声扩展
 */
public class DiffSurround {
    private boolean enabled = false;
    private boolean direction = false;
    private int outType = 0; //0-左 1-右 2-单声道
    private int delay = 20;

    public int getDelay() {
        return delay;
    }

    public boolean isDirection() {
        return direction;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Exactly one of isOutLeft, isOutRight and isOutMono is true, because outType only ever holds
     * 0, 1 or 2.
     */
    public boolean isOutLeft() {
        return this.outType == 0;
    }

    public boolean isOutMono() {
        return this.outType == 2;
    }

    public boolean isOutRight() {
        return this.outType == 1;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setDirection(boolean direction) {
        this.direction = direction;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * The flags are checked in the order left, right, mono, and the first true one wins, so
     * setOutType(true, true, false) gives 0. With all three false, outType keeps its previous
     * value.
     */
    public void setOutType(boolean outLeft, boolean outRight, boolean outMono) {
        if (outLeft) {
            this.outType = 0;
        } else if (outRight) {
            this.outType = 1;
        } else if(outMono){
            this.outType = 2;
        }
    }
}
