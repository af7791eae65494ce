/*
 * Holds the settings of an Ambisonic 3D surround effect as plain mutable state: an overall enabled
 * flag, three mode switches, twenty-nine channel or filter switches, and six numeric mix values.
 * Every getter returns a field as stored, and every setter overwrites exactly one field. No member
 * reads or changes another, so no call order is needed. Nothing is validated or clamped, and
 * nothing is synchronized, so range checks and sharing across threads are up to callers.
 */
package com.dranenex.app.model;

/**
 * Ambisonic 3D 环绕声
 */
public class Ambisonic {
    /**
     * Only these three switches start true. Lowpass, center and back are on in a new instance even
     * while the overall enabled flag is still false, because every flag is independent.
     */
    private boolean enabledLowpass = true;
    private boolean enabledCenter = true;
    private boolean enabledBack = true;

    /**
     * The eight front and side directions start off. Each direction switch here and below has a
     * matching Surround switch further down, and turning one on does not turn on the other.
     */
    private boolean enabledUp = false;
    private boolean enabledDown = false;
    private boolean enabledLeft = false;
    private boolean enabledRight = false;
    private boolean enabledLeftUp = false;
    private boolean enabledLeftDown = false;
    private boolean enabledRightUp = false;
    private boolean enabledRightDown = false;

    /**
     * Four back corner directions, each combining left or right with up or down. Like the
     * directions above, they start off.
     */
    private boolean enabledLeftBackUp = false;
    private boolean enabledLeftBackDown = false;
    private boolean enabledRightBackUp = false;
    private boolean enabledRightBackDown = false;

    /**
     * Surround counterparts of the fourteen direction switches, all starting false. Lowpass is the
     * only switch with no Surround counterpart.
     */
    private boolean enabledCenterSurround = false;
    private boolean enabledBackSurround = false;
    private boolean enabledUpSurround = false;
    private boolean enabledDownSurround = false;
    private boolean enabledLeftSurround = false;
    private boolean enabledRightSurround = false;
    private boolean enabledLeftUpSurround = false;
    private boolean enabledLeftDownSurround = false;
    private boolean enabledRightUpSurround = false;
    private boolean enabledRightDownSurround = false;

    /**
     * Surround counterparts of the four back corner directions, also off by default.
     */
    private boolean enabledLeftBackUpSurround = false;
    private boolean enabledLeftBackDownSurround = false;
    private boolean enabledRightBackUpSurround = false;
    private boolean enabledRightBackDownSurround = false;

    /**
     * Overall flag, false by default. Setting it leaves every direction and mode switch at the
     * value it already had.
     */
    private boolean enabled = false;

    /**
     * Three independent mode switches, all off by default. Nothing here stops auto, sensor and
     * binaural from all being true at once.
     */
    private boolean enabledAuto = false;
    private boolean enabledSensor= false;
    private boolean enabledBinaural = false;

    /**
     * Default delay of 25. It is an int, so fractional values cannot be stored, and this class
     * does not fix its unit.
     */
    private int delay = 25;
    /**
     * Default dry and wet levels are 0.4 and 0.6, which add up to 1.0. The setters do not keep
     * that sum, so setDry(0.8) leaves wet at 0.6 and the total at 1.4.
     */
    private float dry = 0.4f;
    private float wet = 0.6f;
    /**
     * The reverb mix has its own dry and wet pair, defaulting to 1.0 and 0.5. Their sum of 1.5 is
     * not tied to 1.0 either.
     */
    private float reverbDry = 1.0f;
    private float reverbWet = 0.5f;
    /**
     * Gain defaults to 1.0.
     */
    private float gain = 1.0f;

    /**
     * The numeric getters return the stored values directly, so a caller that never calls a setter
     * sees the defaults declared above.
     */
    public int getDelay() {
        return delay;
    }

    public float getDry() {
        return dry;
    }

    public float getGain() {
        return gain;
    }

    public float getReverbDry() {
        return reverbDry;
    }

    public float getReverbWet() {
        return reverbWet;
    }

    public float getWet() {
        return wet;
    }

    /**
     * Boolean getters use the is prefix and, like every getter here, compute nothing.
     */
    public boolean isEnabled() {
        return enabled;
    }

    public boolean isEnabledAuto() {
        return enabledAuto;
    }

    public boolean isEnabledBack() {
        return enabledBack;
    }

    public boolean isEnabledBackSurround() {
        return enabledBackSurround;
    }

    public boolean isEnabledBinaural() {
        return enabledBinaural;
    }

    public boolean isEnabledCenter() {
        return enabledCenter;
    }

    public boolean isEnabledCenterSurround() {
        return enabledCenterSurround;
    }

    public boolean isEnabledDown() {
        return enabledDown;
    }

    public boolean isEnabledDownSurround() {
        return enabledDownSurround;
    }

    public boolean isEnabledLeft() {
        return enabledLeft;
    }

    public boolean isEnabledLeftBackDown() {
        return enabledLeftBackDown;
    }

    public boolean isEnabledLeftBackDownSurround() {
        return enabledLeftBackDownSurround;
    }

    public boolean isEnabledLeftBackUp() {
        return enabledLeftBackUp;
    }

    public boolean isEnabledLeftBackUpSurround() {
        return enabledLeftBackUpSurround;
    }

    public boolean isEnabledLeftDown() {
        return enabledLeftDown;
    }

    public boolean isEnabledLeftDownSurround() {
        return enabledLeftDownSurround;
    }

    public boolean isEnabledLeftSurround() {
        return enabledLeftSurround;
    }

    public boolean isEnabledLeftUp() {
        return enabledLeftUp;
    }

    public boolean isEnabledLeftUpSurround() {
        return enabledLeftUpSurround;
    }

    public boolean isEnabledLowpass() {
        return enabledLowpass;
    }

    public boolean isEnabledRight() {
        return enabledRight;
    }

    public boolean isEnabledRightBackDown() {
        return enabledRightBackDown;
    }

    public boolean isEnabledRightBackDownSurround() {
        return enabledRightBackDownSurround;
    }

    public boolean isEnabledRightBackUp() {
        return enabledRightBackUp;
    }

    public boolean isEnabledRightBackUpSurround() {
        return enabledRightBackUpSurround;
    }

    public boolean isEnabledRightDown() {
        return enabledRightDown;
    }

    public boolean isEnabledRightDownSurround() {
        return enabledRightDownSurround;
    }

    public boolean isEnabledRightSurround() {
        return enabledRightSurround;
    }

    public boolean isEnabledRightUp() {
        return enabledRightUp;
    }

    public boolean isEnabledRightUpSurround() {
        return enabledRightUpSurround;
    }

    public boolean isEnabledSensor() {
        return enabledSensor;
    }

    public boolean isEnabledUp() {
        return enabledUp;
    }

    public boolean isEnabledUpSurround() {
        return enabledUpSurround;
    }

    /**
     * Accepts any int, including zero and negative values, without checking.
     */
    public void setDelay(int delay) {
        this.delay = delay;
    }

    /**
     * Stores dry alone; wet is not adjusted to match.
     */
    public void setDry(float dry) {
        this.dry = dry;
    }

    /**
     * Changes only the overall flag; the direction and mode switches keep whatever values they
     * had.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setEnabledAuto(boolean enabledAuto) {
        this.enabledAuto = enabledAuto;
    }

    public void setEnabledBack(boolean enabledBack) {
        this.enabledBack = enabledBack;
    }

    public void setEnabledBackSurround(boolean enabledBackSurround) {
        this.enabledBackSurround = enabledBackSurround;
    }

    public void setEnabledBinaural(boolean enabledBinaural) {
        this.enabledBinaural = enabledBinaural;
    }

    public void setEnabledCenter(boolean enabledCenter) {
        this.enabledCenter = enabledCenter;
    }

    public void setEnabledCenterSurround(boolean enabledCenterSurround) {
        this.enabledCenterSurround = enabledCenterSurround;
    }

    public void setEnabledDown(boolean enabledDown) {
        this.enabledDown = enabledDown;
    }

    public void setEnabledDownSurround(boolean enabledDownSurround) {
        this.enabledDownSurround = enabledDownSurround;
    }

    public void setEnabledLeft(boolean enabledLeft) {
        this.enabledLeft = enabledLeft;
    }

    public void setEnabledLeftBackDown(boolean enabledLeftBackDown) {
        this.enabledLeftBackDown = enabledLeftBackDown;
    }

    public void setEnabledLeftBackDownSurround(boolean enabledLeftBackDownSurround) {
        this.enabledLeftBackDownSurround = enabledLeftBackDownSurround;
    }

    public void setEnabledLeftBackUp(boolean enabledLeftBackUp) {
        this.enabledLeftBackUp = enabledLeftBackUp;
    }

    public void setEnabledLeftBackUpSurround(boolean enabledLeftBackUpSurround) {
        this.enabledLeftBackUpSurround = enabledLeftBackUpSurround;
    }

    public void setEnabledLeftDown(boolean enabledLeftDown) {
        this.enabledLeftDown = enabledLeftDown;
    }

    public void setEnabledLeftDownSurround(boolean enabledLeftDownSurround) {
        this.enabledLeftDownSurround = enabledLeftDownSurround;
    }

    public void setEnabledLeftSurround(boolean enabledLeftSurround) {
        this.enabledLeftSurround = enabledLeftSurround;
    }

    public void setEnabledLeftUp(boolean enabledLeftUp) {
        this.enabledLeftUp = enabledLeftUp;
    }

    public void setEnabledLeftUpSurround(boolean enabledLeftUpSurround) {
        this.enabledLeftUpSurround = enabledLeftUpSurround;
    }

    public void setEnabledLowpass(boolean enabledLowpass) {
        this.enabledLowpass = enabledLowpass;
    }

    public void setEnabledRight(boolean enabledRight) {
        this.enabledRight = enabledRight;
    }

    public void setEnabledRightBackDown(boolean enabledRightBackDown) {
        this.enabledRightBackDown = enabledRightBackDown;
    }

    public void setEnabledRightBackDownSurround(boolean enabledRightBackDownSurround) {
        this.enabledRightBackDownSurround = enabledRightBackDownSurround;
    }

    public void setEnabledRightBackUp(boolean enabledRightBackUp) {
        this.enabledRightBackUp = enabledRightBackUp;
    }

    public void setEnabledRightBackUpSurround(boolean enabledRightBackUpSurround) {
        this.enabledRightBackUpSurround = enabledRightBackUpSurround;
    }

    public void setEnabledRightDown(boolean enabledRightDown) {
        this.enabledRightDown = enabledRightDown;
    }

    public void setEnabledRightDownSurround(boolean enabledRightDownSurround) {
        this.enabledRightDownSurround = enabledRightDownSurround;
    }

    public void setEnabledRightSurround(boolean enabledRightSurround) {
        this.enabledRightSurround = enabledRightSurround;
    }

    public void setEnabledRightUp(boolean enabledRightUp) {
        this.enabledRightUp = enabledRightUp;
    }

    public void setEnabledRightUpSurround(boolean enabledRightUpSurround) {
        this.enabledRightUpSurround = enabledRightUpSurround;
    }

    public void setEnabledSensor(boolean enabledSensor) {
        this.enabledSensor = enabledSensor;
    }

    public void setEnabledUp(boolean enabledUp) {
        this.enabledUp = enabledUp;
    }

    public void setEnabledUpSurround(boolean enabledUpSurround) {
        this.enabledUpSurround = enabledUpSurround;
    }

    /**
     * Stores the float as given; NaN, infinities and negative values are kept as they are.
     */
    public void setGain(float gain) {
        this.gain = gain;
    }

    /**
     * Reverb dry and reverb wet are set separately, and neither setter touches the other value.
     */
    public void setReverbDry(float reverbDry) {
        this.reverbDry = reverbDry;
    }

    public void setReverbWet(float reverbWet) {
        this.reverbWet = reverbWet;
    }

    /**
     * Stores wet alone; dry is not adjusted to match.
     */
    public void setWet(float wet) {
        this.wet = wet;
    }
}
