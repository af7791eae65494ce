/*
 * Checks BiquadFilter's response shapes in two ways. Low-pass and high-pass are checked by sending
 * constant and alternating blocks through processBlock and reading the settled output level. Peak
 * and shelf filters are checked by turning magnitudeAt into decibels with 20·log10, so +6 dB is a
 * magnitude of about 1.995.
 */
package app.audio.dsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BiquadFilterTest {
    /**
     * All +1 is DC, and +1/−1 alternating is a tone at half the sample rate (Nyquist). Only the
     * last 100 of 4000 samples are measured, once the filter has settled. Both channels get the
     * same input, so their outputs must match within 1e-6.
     */
    private static float settledPeak(BiquadFilter filter, boolean alternate) {
        float[] left = new float[4000];
        float[] right = new float[4000];
        for (int i = 0; i < left.length; i++) {
            left[i] = right[i] = alternate && i % 2 == 1 ? -1.0F : 1.0F;
        }
        filter.processBlock(left, right);
        float peak = 0.0F;
        for (int i = left.length - 100; i < left.length; i++) {
            peak = Math.max(peak, Math.abs(left[i]));
            assertEquals(left[i], right[i], 1e-6F);
        }
        return peak;
    }

    @Test
    public void lowPassPassesDcAndCutsNearNyquist() {
        // With 0 as the last constructor argument, DC comes out at 1 within 0.001 and the Nyquist
        // tone falls below 0.001.
        assertEquals(1.0F, settledPeak(new BiquadFilter(1000.0F, 44100.0F, 0.707F, 0.0F, 0), false), 1e-3F);
        assertTrue(settledPeak(new BiquadFilter(1000.0F, 44100.0F, 0.707F, 0.0F, 0), true) < 1e-3F);
    }

    @Test
    public void highPassRemovesDcAndPassesNyquist() {
        // With 1 as the last argument, the result is the mirror image: DC falls below 0.001 and
        // Nyquist passes at 1.
        assertTrue(settledPeak(new BiquadFilter(1000.0F, 44100.0F, 0.707F, 0.0F, 1), false) < 1e-3F);
        assertEquals(1.0F, settledPeak(new BiquadFilter(1000.0F, 44100.0F, 0.707F, 0.0F, 1), true), 1e-3F);
    }

    @Test
    public void peakBandGivesItsGainAtTheCentreOnly() {
        // The gain is +6 dB at the 1000 Hz centre within 0.01 dB, and 20 Hz is far enough away to
        // read about 0 dB.
        BiquadFilter peak = new BiquadFilter(3, 1000.0F, 1.0F, 6.0F, 1);
        assertEquals(6.0, 20.0 * Math.log10(peak.magnitudeAt(1000.0)), 0.01);
        assertEquals(0.0, 20.0 * Math.log10(peak.magnitudeAt(20.0)), 0.05);
        // retuning keeps the type: a cut of the same size mirrors the boost
        peak.setQAndGain(1000.0F, 1.0F, -6.0F);
        assertEquals(-6.0, 20.0 * Math.log10(peak.magnitudeAt(1000.0)), 0.01);
    }

    @Test
    public void shelvesReachTheirGainOnTheirSide() {
        // The 200 Hz low shelf gives +4 dB at 10 Hz and about 0 dB at 15 kHz. The 5 kHz high shelf
        // mirrors this, with −3 dB at 20 kHz and 0 dB at 50 Hz.
        BiquadFilter lowShelf = new BiquadFilter(5, 200.0F, 0.707F, 4.0F, 1);
        assertEquals(4.0, 20.0 * Math.log10(lowShelf.magnitudeAt(10.0)), 0.05);
        assertEquals(0.0, 20.0 * Math.log10(lowShelf.magnitudeAt(15000.0)), 0.05);
        BiquadFilter highShelf = new BiquadFilter(6, 5000.0F, 0.707F, -3.0F, 1);
        assertEquals(-3.0, 20.0 * Math.log10(highShelf.magnitudeAt(20000.0)), 0.1);
        assertEquals(0.0, 20.0 * Math.log10(highShelf.magnitudeAt(50.0)), 0.05);
    }
}
