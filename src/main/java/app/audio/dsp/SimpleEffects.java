package app.audio.dsp;

/**
 * The one-switch sound effects ("SE"): seven fixed EQ bands switched by their filter's enabled
 * flag, a bass boost shelf, a treble brightness shelf, and two field expansions that widen the
 * stereo image of the low or the high band.
 */
public final class SimpleEffects {
    public final BiquadFilter bassSupperFilter = off(new BiquadFilter(35.0F, 44100.0F, 0.8F, 6.0F, 3));
    public final BiquadFilter bassStrengthnessFilter = off(new BiquadFilter(80.0F, 44100.0F, 1.2F, 4.0F, 3));
    public final BiquadFilter bassThicknessFilter = off(new BiquadFilter(150.0F, 44100.0F, 1.0F, 3.0F, 3));
    public final BiquadFilter voiceThicknessFilter = off(new BiquadFilter(300.0F, 44100.0F, 1.0F, 3.0F, 3));
    public final BiquadFilter voiceSharpFilter = off(new BiquadFilter(3000.0F, 44100.0F, 1.2F, 3.0F, 3));
    public final BiquadFilter trebleDetailFilter = off(new BiquadFilter(8000.0F, 44100.0F, 1.0F, 3.0F, 3));
    public boolean bassBoost;
    private final BiquadFilter bassBoostFilter = new BiquadFilter(100.0F, 44100.0F, 0.707F, 4.0F, 5);
    private final BiquadFilter trebleBrightnessFilter = off(new BiquadFilter(10000.0F, 44100.0F, 0.707F, 4.0F, 6));
    // The field expansions split the side signal (L - R) / 2 at 200 Hz and 4 kHz.
    private final BiquadFilter bassSideFilter = off(new BiquadFilter(200.0F, 44100.0F, 0.707F, 0.0F, 0));
    private final BiquadFilter trebleSideFilter = off(new BiquadFilter(4000.0F, 44100.0F, 0.707F, 0.0F, 1));

    private static BiquadFilter off(BiquadFilter filter) {
        filter.enabled = false;
        return filter;
    }

    public final void setTrebleBrightness(boolean enabled) {
        trebleBrightnessFilter.enabled = enabled;
    }

    public final void setBassEthereal(boolean enabled) {
        bassSideFilter.enabled = enabled;
    }

    public final void setTrebleEthereal(boolean enabled) {
        trebleSideFilter.enabled = enabled;
    }

    /**
     * Runs the switched-on effects over both channels in place.
     */
    public final void process(float[] left, float[] right) {
        BiquadFilter[] bands = {bassSupperFilter, bassStrengthnessFilter, bassThicknessFilter,
                voiceThicknessFilter, voiceSharpFilter, trebleDetailFilter, trebleBrightnessFilter};
        for (BiquadFilter band : bands) {
            if (band.enabled) {
                band.processBlock(left, right);
            }
        }
        if (bassBoost) {
            bassBoostFilter.processBlock(left, right);
        }
        if (bassSideFilter.enabled || trebleSideFilter.enabled) {
            for (int i = 0; i < left.length; i++) {
                float side = (left[i] - right[i]) * 0.5F;
                // half of the band's side signal is added again, which widens that band
                float extra = 0.0F;
                if (bassSideFilter.enabled) {
                    extra += bassSideFilter.processLeft(side) * 0.5F;
                }
                if (trebleSideFilter.enabled) {
                    extra += trebleSideFilter.processLeft(side) * 0.5F;
                }
                left[i] += extra;
                right[i] -= extra;
            }
        }
    }
}
