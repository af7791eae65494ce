package app.audio.dsp;

/**
 * One-channel Butterworth (Q 0.707) section for the gate and expander side bands: type 2 is a
 * low-pass, 3 a high-pass; gainDb is the gain of the section.
 */
public final class AudioFilter {
    private final BiquadFilter filter;

    public AudioFilter(float frequency, int type, int gainDb) {
        this.filter = new BiquadFilter(frequency, 44100.0F, 0.707F, gainDb, type == 3 ? 1 : 0);
    }

    public final void setFrequency(float frequency) {
        filter.setQAndGain(frequency, filter.q, filter.gainDb);
    }

    /**
     * Filters the buffer in place.
     */
    public final void process(float[] buffer) {
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = filter.processLeft(buffer[i]);
        }
    }
}
