package app.audio.dsp;

/**
 * Listening-fatigue filters shared by the player and the offline render: secondary takes the ear's
 * 3 kHz presence peak down by 2 dB, primary lowers everything above 8 kHz by 3 dB.
 */
public final class FatigueFilter {
    public static final BiquadFilter primary = new BiquadFilter(8000.0F, 44100.0F, 0.707F, -3.0F, 6);
    public static final BiquadFilter secondary = new BiquadFilter(3000.0F, 44100.0F, 1.0F, -2.0F, 3);

    private FatigueFilter() {
    }
}
