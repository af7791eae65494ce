/*
 * Holds DC filter settings, an enabled flag, an alpha coefficient and a bass-only flag, all read
 * and written without checks.
 */
package com.dranenex.app.model;

/**
 * DC 滤波器
 */
public class DCFilter {
    private boolean enabled = false;
    /**
     * Starts disabled, with alpha 0.02 and onlyBass true.
     */
    private float alpha = 0.02f;
    private boolean onlyBass = true;

    public float getAlpha() {
        return alpha;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isOnlyBass() {
        return onlyBass;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setOnlyBass(boolean onlyBass) {
        this.onlyBass = onlyBass;
    }
}
