/*
 * A single 0.5 sample at index 0 comes out unchanged at index 5, so the output lags the input by
 * five samples. A constant input of 4, with 1 as the third argument, ends below 1.1.
 */
package app.audio.dsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LookAheadLimiterTest {
    @Test
    public void delaysByFiveSamplesAndHoldsLoudInputNearFullScale() {
        LookAheadLimiter limiter = new LookAheadLimiter();
        float[] left = new float[4000];
        float[] right = new float[4000];
        left[0] = 0.5f;
        right[0] = 0.5f;
        limiter.process(left, right, 1f);
        assertEquals(0f, left[4], 0f);
        assertEquals(0.5f, left[5], 1e-3f);

        java.util.Arrays.fill(left, 4f);
        java.util.Arrays.fill(right, 4f);
        limiter.process(left, right, 1f);
        assertTrue(Math.abs(left[3999]) < 1.1f);
    }
}
