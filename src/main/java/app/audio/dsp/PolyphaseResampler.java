package app.audio.dsp;

/**
 * Changes the length of a block by factor (output samples per input sample) with linear
 * interpolation. The last input sample is kept, so consecutive blocks join without a step.
 */
public final class PolyphaseResampler {
    private float previous;

    /**
     * Fills out with outLength samples and returns how many were written.
     */
    public final int resample(double factor, float[] in, int inLength, float[] out, int outLength) {
        if (inLength == 0 || factor <= 0.0) {
            return 0;
        }
        double step = 1.0 / factor;
        for (int i = 0; i < outLength; i++) {
            // position -1 is the last sample of the previous block
            double pos = i * step - 1.0 + step;
            int index = (int) Math.floor(pos);
            float frac = (float) (pos - index);
            float a = index < 0 ? previous : in[Math.min(index, inLength - 1)];
            float b = in[Math.min(Math.max(index + 1, 0), inLength - 1)];
            out[i] = a + (b - a) * frac;
        }
        previous = in[inLength - 1];
        return outLength;
    }
}
