/*
 * Holds a surround effect's per-channel settings, a low cut, a high cut and an alpha for each of
 * left and right, plus an enabled flag. Left and right are independent fields, so each setter
 * changes one side only.
 */
package com.dranenex.app.model;

public class RocoSurround {
    private boolean enabled = false;
    /**
     * The defaults give left 20 to 150 and right 150 to 650, so the two sides meet at 150; nothing
     * keeps a loCut below its hiCut once the setters have run.
     */
    private float leftHiCut = 150;
    private float leftLoCut = 20;
    private float rightHiCut = 650;
    private float rightLoCut = 150;
    private float leftAlpha = 1;
    private float rightAlpha = 1;

    public float getLeftAlpha() {
        return leftAlpha;
    }

    public float getLeftHiCut() {
        return leftHiCut;
    }

    public float getLeftLoCut() {
        return leftLoCut;
    }

    public float getRightAlpha() {
        return rightAlpha;
    }

    public float getRightHiCut() {
        return rightHiCut;
    }

    public float getRightLoCut() {
        return rightLoCut;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean v) {
        enabled = v;
    }

    public void setLeftAlpha(float v) {
        leftAlpha = v;
    }

    public void setLeftHiCut(float v) {
        leftHiCut = v;
    }

    public void setLeftLoCut(float v) {
        leftLoCut = v;
    }

    public void setRightAlpha(float v) {
        rightAlpha = v;
    }

    public void setRightHiCut(float v) {
        rightHiCut = v;
    }

    public void setRightLoCut(float v) {
        rightLoCut = v;
    }
}
