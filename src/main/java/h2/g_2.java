package h2;

import app.audio.dsp.AudioEffectProcessor;
import common.Helpers;

/**
 * JPlayer's effect stage: a block of 16-bit little-endian interleaved stereo PCM goes through the
 * effect chain (AudioEffectProcessor) and comes back as 16-bit PCM, clipped to the sample range.
 */
public final class g_2 {
    private static final g_2 INSTANCE = new g_2();

    private g_2() {
    }

    public static g_2 getInstance() {
        return INSTANCE;
    }

    public byte[] process(byte[] pcm, int length) {
        float[] out = AudioEffectProcessor.getInstance().process(Helpers.pcmToFloats(pcm, length));
        byte[] bytes = new byte[out.length * 2];
        for (int i = 0; i < out.length; i++) {
            short sample = (short) Math.round(Math.max(-1.0f, Math.min(1.0f, out[i])) * 32767.0f);
            bytes[2 * i] = (byte) sample;
            bytes[2 * i + 1] = (byte) (sample >> 8);
        }
        return bytes;
    }
}
