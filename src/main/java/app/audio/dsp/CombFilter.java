package app.audio.dsp;

/**
 * Damped feedback comb of the reverb. Each call adds its output to out, so several combs can
 * share one output array.
 */
public final class CombFilter {
    public float feedback;
    public float damping;
    public float inputGain;
    private final float[] buffer;
    private int index;
    private float filterStore;

    public CombFilter(int size) {
        this.buffer = new float[size];
    }

    public final void process(float[] in, int numSamples, float[] out) {
        for (int i = 0; i < numSamples; i++) {
            float y = buffer[index];
            // one-pole low-pass in the loop: inputGain is 1 - damping
            filterStore = y * inputGain + filterStore * damping;
            buffer[index] = in[i] + filterStore * feedback;
            if (++index >= buffer.length) {
                index = 0;
            }
            out[i] += y;
        }
    }
}
