/*
 * Splits each stereo block into two copies, runs one through lowBiquad and the other through
 * highBiquad, passes the low copy through a per-channel one-pole difference filter, and writes the
 * sum of both paths back into the caller's arrays. The prev* fields carry that filter's last input
 * and output across calls, so one instance must see one stream's blocks in order.
 */
package app.audio.dsp;

import java.util.Arrays;

public final class CrossoverFilter {
    public float smoothing;
    public final BiquadFilter lowBiquad;
    public final BiquadFilter highBiquad;
    public float prevInLeft = 0, prevOutLeft = 0, prevInRight = 0, prevOutRight = 0;

    public CrossoverFilter() {
        smoothing=1.0F;
        lowBiquad = new BiquadFilter(250.0f, 44100.0F, 0.707F, 0.0f, 0);
        highBiquad = new BiquadFilter(150.0f, 44100.0F, 0.707F, 0.0f, 1);
    }

    public final void process(final float[] left, final float[] right) {
        float[] lowsLeft = Arrays.copyOf(left, left.length);
        float[] lowsRight = Arrays.copyOf(right, right.length);

        float[] highsLeft = Arrays.copyOf(left, left.length);
        float[] highsRight = Arrays.copyOf(right, right.length);

        lowBiquad.processBlock(lowsLeft, lowsRight);
        highBiquad.processBlock(highsLeft, highsRight);

            for (int i = 0; i < left.length; i++) {

                float counterL = lowsLeft[i] - prevInLeft;
                // Computes y = x - xPrev + smoothing * yPrev. With smoothing 0 this is a plain
                // first difference, and with smoothing 1 the differences accumulate.
                float l = counterL * 1.f + prevOutLeft * smoothing;
                prevInLeft = lowsLeft[i];
                prevOutLeft = l;


                left[i] = l + highsLeft[i];

                float counterR = lowsRight[i] - prevInRight;
                float r = counterR * 1.f + prevOutRight * smoothing;
                prevInRight = lowsRight[i];
                prevOutRight = r;

                right[i] = r + highsRight[i];

            }
    }

    public final void setSmoothing(float smoothingIn) {
        if (smoothingIn<0) smoothingIn=0;
        if (smoothingIn>1) smoothingIn=1;
        // Stores the complement, so setSmoothing(0.2) gives a feedback coefficient of 0.8. Inputs
        // outside 0..1 are clamped first.
        smoothing = (1-smoothingIn);
    }
}
