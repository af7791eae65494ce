package app.audio.dsp;

/**
 * Block helpers shared by the effect chain: interleaved stereo is L, R, L, R ...; PCM bytes are
 * 16-bit little-endian.
 */
public final class Samples {
    private Samples() {
    }

    /**
     * Multiplies every sample by gain, in place.
     */
    public static void scale(float gain, float[] samples) {
        for (int i = 0; i < samples.length; i++) {
            samples[i] *= gain;
        }
    }

    public static float[] left(float[] interleaved) {
        float[] out = new float[interleaved.length / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = interleaved[2 * i];
        }
        return out;
    }

    public static float[] right(float[] interleaved) {
        float[] out = new float[interleaved.length / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = interleaved[2 * i + 1];
        }
        return out;
    }

    public static float[] interleave(float[] left, float[] right) {
        float[] out = new float[left.length * 2];
        for (int i = 0; i < left.length; i++) {
            out[2 * i] = left[i];
            out[2 * i + 1] = right[i];
        }
        return out;
    }

    /**
     * One sample per frame, the mean of left and right.
     */
    public static float[] mono(float[] interleaved) {
        float[] out = new float[interleaved.length / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (interleaved[2 * i] + interleaved[2 * i + 1]) * 0.5F;
        }
        return out;
    }

    public static float[] fromPcm16(byte[] bytes) {
        float[] out = new float[bytes.length / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (short) ((bytes[2 * i] & 0xFF) | (bytes[2 * i + 1] << 8)) / 32768.0F;
        }
        return out;
    }

    public static byte[] toPcm16(float[] samples) {
        byte[] out = new byte[samples.length * 2];
        for (int i = 0; i < samples.length; i++) {
            int v = Math.round(Math.max(-1.0F, Math.min(1.0F, samples[i])) * 32767.0F);
            out[2 * i] = (byte) v;
            out[2 * i + 1] = (byte) (v >> 8);
        }
        return out;
    }

    /**
     * An impulse response made ready for convolution: scaled to unit energy, so a long response
     * does not raise the level. An all-zero response is returned as it is.
     */
    public static float[] kernel(float[] impulse) {
        double energy = 0.0;
        for (float v : impulse) {
            energy += (double) v * v;
        }
        float[] out = impulse.clone();
        if (energy > 0.0) {
            scale((float) (1.0 / Math.sqrt(energy)), out);
        }
        return out;
    }

    /** Root mean square of the samples (0 for none); PlayingVisualizationFragment's level meters (H7b). */
    public static double rms(float[] samples) {
        if (samples.length == 0) {
            return 0.0;
        }
        double sum = 0.0;
        for (float v : samples) {
            sum += v * v;
        }
        return Math.sqrt(sum / samples.length);
    }
}
