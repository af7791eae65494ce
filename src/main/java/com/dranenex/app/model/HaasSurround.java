/*
 * Holds a Haas surround effect's settings, starting disabled with mix 0.5, balance 0.35 and delay
 * 25; delay is an int, so fractional values cannot be stored, and no setter checks ranges.
 */
package com.dranenex.app.model;

public class HaasSurround {
    private boolean enabled = false;
    private float mix = 0.5f;
    private float balance = 0.35f;
    private int delay = 25;

    public float getBalance() {
        return balance;
    }

    public int getDelay() {
        return delay;
    }

    public float getMix() {
        return mix;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setBalance(float v) {
        balance = v;
    }

    public void setDelay(int v) {
        delay = v;
    }

    public void setEnabled(boolean v) {
        enabled = v;
    }

    public void setMix(float v) {
        mix = v;
    }
}
