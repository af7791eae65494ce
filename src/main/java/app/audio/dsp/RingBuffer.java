package app.audio.dsp;

/**
 * Sample delay line. The delay is given in milliseconds and turned into a sample count with the
 * line's rate: setSampleRate reads sampleRate, configure and setDelay read available (both rates
 * start at 44100 Hz). exchange writes one sample and returns the one written length samples ago.
 */
public final class RingBuffer {
    public int sampleRate = 44100;
    public int available = 44100;
    public float[] buffer = new float[0];
    public int length;
    public int writePos;
    public int readPos;

    /**
     * Sets the delay to ms milliseconds at sampleRate. The line is cleared.
     */
    public final void setSampleRate(int ms) {
        resize((int) ((long) this.sampleRate * ms / 1000L));
    }

    /**
     * Sets the delay to ms milliseconds at the rate held in available. The line is cleared.
     */
    public final void configure(int ms) {
        resize((int) ((long) this.available * ms / 1000L));
    }

    public final void setDelay(int ms) {
        configure(ms);
    }

    private void resize(int samples) {
        this.length = Math.max(samples, 0);
        this.buffer = new float[this.length];
        this.writePos = 0;
        this.readPos = 0;
    }

    /**
     * Returns the sample delayed by length and stores the new one. A zero-length line passes the
     * input straight through.
     */
    public final float exchange(float sample) {
        if (this.length == 0) {
            return sample;
        }
        float out = this.buffer[this.readPos];
        this.buffer[this.writePos] = sample;
        this.writePos = (this.writePos + 1) % this.length;
        this.readPos = this.writePos;
        return out;
    }

    public final float InitBuffer(float sample) {
        return exchange(sample);
    }
}
