package app.audio.dsp;

/**
 * Schroeder allpass of the reverb; in and out may be the same array.
 */
public final class FeedbackDelay {
    public float feedback;
    private final float[] buffer;
    private int index;

    public FeedbackDelay(int size) {
        this.buffer = new float[size];
    }

    public final void process(float[] in, int numSamples, float[] out) {
        for (int i = 0; i < numSamples; i++) {
            float delayed = buffer[index];
            float input = in[i];
            buffer[index] = input + delayed * feedback;
            if (++index >= buffer.length) {
                index = 0;
            }
            out[i] = delayed - input;
        }
    }
}
