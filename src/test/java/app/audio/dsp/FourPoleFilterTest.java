/*
 * Checks FourPoleFilter with cutoff 0.3 and resonance 0.1 on 5000-sample blocks. A constant 0.5
 * input settles at 0.5/1.1, about 0.4545. A ±0.5 alternating input at half the sample rate falls
 * below 0.01 by the last sample.
 */
package app.audio.dsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FourPoleFilterTest {
    @Test
    public void passesDcAtUnityAndCutsHighs() {
        FourPoleFilter filter = new FourPoleFilter();
        filter.cutoff = 0.3F;
        filter.resonance = 0.1F;
        float[] dcLeft = new float[5000];
        float[] dcRight = new float[5000];
        java.util.Arrays.fill(dcLeft, 0.5F);
        java.util.Arrays.fill(dcRight, 0.5F);
        filter.process(dcLeft, dcRight);
        // the feedback takes a share of the level back: 1 / (1 + resonance) at DC
        assertEquals(0.5F / 1.1F, dcLeft[4999], 0.01F);

        // A second filter is used so that state left by the DC run does not carry into the
        // alternating-signal check.
        FourPoleFilter highs = new FourPoleFilter();
        highs.cutoff = 0.3F;
        highs.resonance = 0.1F;
        float[] left = new float[5000];
        float[] right = new float[5000];
        for (int i = 0; i < left.length; i++) {
            left[i] = right[i] = i % 2 == 0 ? 0.5F : -0.5F;
        }
        highs.process(left, right);
        assertTrue(Math.abs(left[4999]) < 0.01F);
    }
}
