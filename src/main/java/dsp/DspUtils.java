package dsp;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for impulse responses (FIR page) and for handing spectrum frames to the bar views.
 * Sample rates are relative to the player's 44100 Hz.
 */
public final class DspUtils {
    private static final int CHUNKS = 4;

    private DspUtils() {
    }

    /**
     * Scales a copy so its largest magnitude is 1. A silent response is copied unchanged.
     */
    public static float[] normalize(float[] wave) {
        float peak = peak(wave);
        float[] out = wave.clone();
        if (peak > 0.0F) {
            for (int i = 0; i < out.length; i++) {
                out[i] /= peak;
            }
        }
        return out;
    }

    /**
     * Normalises and then cuts the tail after the last sample whose magnitude reaches threshold
     * (a share of the peak, e.g. 0.01).
     */
    public static float[] applyCommonThreshold(double threshold, float[] wave) {
        float[] out = normalize(wave);
        int end = out.length;
        while (end > 1 && Math.abs(out[end - 1]) < threshold) {
            end--;
        }
        return java.util.Arrays.copyOf(out, end);
    }

    /**
     * Normalises and then cuts the tail once the remaining energy is below threshold times the
     * RMS level of the whole response.
     */
    public static float[] applyRmsThreshold(float threshold, float[] wave) {
        float[] out = normalize(wave);
        if (out.length == 0) {
            return out;
        }
        double total = 0.0;
        for (float v : out) {
            total += (double) v * v;
        }
        double limit = threshold * Math.sqrt(total / out.length);
        int end = out.length;
        double tail = 0.0;
        while (end > 1) {
            tail += (double) out[end - 1] * out[end - 1];
            if (Math.sqrt(tail / (out.length - end + 1)) >= limit) {
                break;
            }
            end--;
        }
        return java.util.Arrays.copyOf(out, end);
    }

    /**
     * One-pole smoothing with the given coefficient (0 to 1, larger follows faster), run forward
     * over a copy.
     */
    public static float[] smooth(float alpha, float[] wave) {
        float[] out = new float[wave.length];
        float state = wave.length > 0 ? wave[0] : 0.0F;
        for (int i = 0; i < wave.length; i++) {
            state += alpha * (wave[i] - state);
            out[i] = state;
        }
        return out;
    }

    /**
     * Linear-interpolation resampling from 44100 Hz to sampleRate.
     */
    public static float[] resample(float[] wave, int sampleRate) {
        if (wave.length == 0 || sampleRate <= 0) {
            return wave.clone();
        }
        int length = Math.max(1, (int) ((long) wave.length * sampleRate / 44100L));
        float[] out = new float[length];
        double step = 44100.0 / sampleRate;
        for (int i = 0; i < length; i++) {
            double pos = i * step;
            int index = (int) pos;
            float frac = (float) (pos - index);
            float a = wave[Math.min(index, wave.length - 1)];
            float b = wave[Math.min(index + 1, wave.length - 1)];
            out[i] = a + (b - a) * frac;
        }
        return out;
    }

    /**
     * Turns a spectrum frame (values in -1..1) into signed bytes and splits it into four equal
     * consecutive parts, which the views draw one after another.
     */
    public static List<byte[]> splitToByteArrays(float[] data) {
        byte[] bytes = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            bytes[i] = (byte) Math.max(-128, Math.min(127, Math.round(data[i] * 127.0F)));
        }
        List<byte[]> list = new ArrayList<>();
        int size = Math.max(1, (bytes.length + CHUNKS - 1) / CHUNKS);
        for (int start = 0; start < bytes.length; start += size) {
            list.add(java.util.Arrays.copyOfRange(bytes, start, Math.min(bytes.length, start + size)));
        }
        return list;
    }

    public static List<byte[]> toByteChunks(float[] data) {
        return splitToByteArrays(data);
    }

    private static float peak(float[] wave) {
        float peak = 0.0F;
        for (float v : wave) {
            peak = Math.max(peak, Math.abs(v));
        }
        return peak;
    }
}
