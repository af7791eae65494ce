package common;

import android.view.View;

import java.util.Arrays;

/**
 * Helpers of the FIR page: findChildViewById (see com.bumptech.glide.e_2.findChildViewById), and the impulse
 * sample work of splitting, converting and windowing.
 */
public final class Helpers {
    private Helpers() {
    }

    public static View findChildViewById(int id, View root) {
        return com.bumptech.glide.e_2.findChildViewById(id, root);
    }

    /**
     * The left channel of interleaved stereo samples (the even indices).
     */
    public static float[] extractLeft(float[] interleaved) {
        return channel(interleaved, 0);
    }

    /**
     * The right channel of interleaved stereo samples (the odd indices).
     */
    public static float[] extractRight(float[] interleaved) {
        return channel(interleaved, 1);
    }

    private static float[] channel(float[] interleaved, int offset) {
        float[] out = new float[interleaved.length / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = interleaved[2 * i + offset];
        }
        return out;
    }

    /**
     * The first length bytes as 16-bit little-endian samples scaled to -1.0..1.0.
     */
    public static float[] pcmToFloats(byte[] bytes, int length) {
        float[] out = new float[length / 2];
        for (int i = 0; i < out.length; i++) {
            int lo = bytes[2 * i] & 0xFF;
            int hi = bytes[2 * i + 1];
            out[i] = (short) ((hi << 8) | lo) / 32768.0F;
        }
        return out;
    }

    /**
     * Keeps the first length samples and fades them out with the falling half of a Hann window,
     * so the cut response ends at zero.
     */
    public static float[] windowFir(float[] wave, int length) {
        int n = Math.max(0, Math.min(length, wave.length));
        float[] out = Arrays.copyOf(wave, n);
        for (int i = 0; i < n; i++) {
            out[i] *= (float) (0.5 * (1.0 + Math.cos(Math.PI * i / n)));
        }
        return out;
    }
}
