package e3;

import app.audio.dsp.BiquadFilter;

import com.dranenex.app.model.Band;

/**
 * A parametric EQ band as the older EQ page draws it: its frequency, gain and enabled flag when
 * the filter was made, and the band's response (dB) at any frequency, from the same biquad the
 * engine runs for it.
 */
public class BandFilter {
    public final Band band;
    public float freq;
    public float gain;
    public boolean enabled;
    private final BiquadFilter biquad;

    public BandFilter(Band band) {
        this.band = band;
        this.freq = band.getFreq();
        this.gain = band.getGain();
        this.enabled = band.isEnabled();
        int widthType = band.getBandWidthType();
        int widthStyle = widthType == 1 ? 2 : widthType == 2 ? 3 : 1;
        this.biquad = new BiquadFilter(band.getType(), band.getFreq(), band.getQ(), band.getGain(), widthStyle);
    }

    /**
     * Gain in dB at the given frequency in Hz (0 where the filter passes unchanged).
     */
    public double response(double frequency) {
        double magnitude = this.biquad.magnitudeAt(frequency);
        return magnitude > 0.0 ? 20.0 * Math.log10(magnitude) : -120.0;
    }
}
