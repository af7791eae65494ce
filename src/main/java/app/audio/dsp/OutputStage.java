package app.audio.dsp;

/**
 * Final level stage used when the compressor is off: each sample goes through a soft saturation
 * curve, so peaks are rounded off instead of clipping hard.
 */
public final class OutputStage {
    public final void process(float[] left, float[] right) {
        for (int i = 0; i < left.length; i++) {
            left[i] = SmoothedParam.softSaturate(left[i]);
            right[i] = SmoothedParam.softSaturate(right[i]);
        }
    }
}
