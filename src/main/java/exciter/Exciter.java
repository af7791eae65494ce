package exciter;

import app.audio.dsp.BiquadFilter;

/**
 * Harmonic exciter: the part of each channel above the high-pass frequency is driven through a
 * soft clipper, the new harmonics are kept below the low-pass frequency, and output.gain of them
 * is added back to the dry signal.
 */
public final class Exciter {
    public static final class Gain {
        public float gain = 1.0F;
    }

    public final Gain output = new Gain();
    private final BiquadFilter highPass = new BiquadFilter(2500.0F, 44100.0F, 0.707F, 0.0F, 1);
    private final BiquadFilter lowPass = new BiquadFilter(8000.0F, 44100.0F, 0.707F, 0.0F, 0);

    public final void setHighPass(int freq) {
        highPass.setQAndGain(freq, 0.707F, 0.0F);
    }

    public final void setLowPass(int freq) {
        lowPass.setQAndGain(freq, 0.707F, 0.0F);
    }

    public final void process(float[] left, float[] right) {
        for (int i = 0; i < left.length; i++) {
            left[i] += lowPass.processLeft(shape(highPass.processLeft(left[i]))) * output.gain;
            right[i] += lowPass.processRight(shape(highPass.processRight(right[i]))) * output.gain;
        }
    }

    // Driven soft clipping of the high band
    private static float shape(float x) {
        return (float) Math.tanh(2.0F * x);
    }
}
