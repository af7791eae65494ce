package app.audio.dsp;

/**
 * RocoSurround stage. Each side takes a band of the other side: the left band (highPass20 over
 * lowPass150) is cut from the left input and added to the right, the right band (highPass150 over
 * lowPass650) is cut from the right input and added to the left, each scaled by its alpha. The four
 * filters start at the frequencies their names give and are retuned from the config.
 */
public final class StereoFilter {
    public final BiquadFilter lowPass150 = new BiquadFilter(150.0F, 44100.0F, 0.707F, 0.0F, 0);
    public final BiquadFilter highPass20 = new BiquadFilter(20.0F, 44100.0F, 0.707F, 0.0F, 1);
    public final BiquadFilter lowPass650 = new BiquadFilter(650.0F, 44100.0F, 0.707F, 0.0F, 0);
    public final BiquadFilter highPass150 = new BiquadFilter(150.0F, 44100.0F, 0.707F, 0.0F, 1);
    public float leftAlpha = 1.0F;
    public float rightAlpha = 1.0F;

    public final void process(float[] left, float[] right) {
        for (int i = 0; i < left.length; i++) {
            float leftBand = highPass20.processLeft(lowPass150.processLeft(left[i]));
            float rightBand = highPass150.processRight(lowPass650.processRight(right[i]));
            left[i] += rightBand * rightAlpha;
            right[i] += leftBand * leftAlpha;
        }
    }
}
