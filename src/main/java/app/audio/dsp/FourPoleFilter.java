package app.audio.dsp;

/**
 * Four-pole resonant low-pass (ladder style), one state per channel. cutoff is a ratio of the
 * usable range (0.1 to 1) and resonance the feedback amount (0.1 to 2); both are read per sample.
 */
public final class FourPoleFilter {
    public float cutoff = 0.8F;
    public float resonance = 0.9F;
    private final float[] leftState = new float[8];
    private final float[] rightState = new float[8];

    public final void process(float[] left, float[] right) {
        for (int i = 0; i < left.length; i++) {
            left[i] = step(leftState, left[i]);
            right[i] = step(rightState, right[i]);
        }
    }

    // s[0..3] previous stage inputs, s[4..7] stage outputs
    private float step(float[] s, float input) {
        float f = Math.min(cutoff, 1.0F) * 1.16F;
        float fb = resonance * (1.0F - 0.15F * f * f);
        float x = input - s[7] * fb;
        x *= 0.35013F * (f * f) * (f * f);
        s[4] = x + 0.3F * s[0] + (1.0F - f) * s[4];
        s[0] = x;
        s[5] = s[4] + 0.3F * s[1] + (1.0F - f) * s[5];
        s[1] = s[4];
        s[6] = s[5] + 0.3F * s[2] + (1.0F - f) * s[6];
        s[2] = s[5];
        s[7] = s[6] + 0.3F * s[3] + (1.0F - f) * s[7];
        s[3] = s[6];
        // keeps a high resonance from running away
        s[7] = Math.max(-4.0F, Math.min(4.0F, s[7]));
        return s[7];
    }
}
