/*
 * delayOf pushes a single 1 followed by zeros and counts the calls until the 1 comes back.
 * configure(10) gives 441 samples, which is 10 ms at 44100 Hz. setSampleRate(25), with sampleRate
 * already at 44100, gives 1102, which is 25·44.1 rounded down.
 */
package app.audio.dsp;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RingBufferTest {
    private static int delayOf(RingBuffer line) {
        for (int i = 0; i < 10000; i++) {
            if (line.exchange(i == 0 ? 1.0F : 0.0F) == 1.0F) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void delaysByTheConfiguredMilliseconds() {
        RingBuffer line = new RingBuffer();
        line.configure(10);
        assertEquals(441, delayOf(line));

        RingBuffer band = new RingBuffer();
        band.sampleRate = 44100;
        band.setSampleRate(25);
        assertEquals(1102, delayOf(band));
    }

    @Test
    public void haasDelayDelaysOnlyTheRightChannel() {
        HaasSurroundController haas = new HaasSurroundController();
        // 5·44.1 = 220.5, so the right channel's copy of the impulse shows up at index 220. Left
        // is scaled to 0.6 at once, and right at index 0 is 0.
        haas.delayLine.configure(5);
        haas.setBalance(0.5F);
        haas.mix = 1.0F;
        float[] left = new float[400];
        float[] right = new float[400];
        left[0] = 1.0F;
        right[0] = 1.0F;
        haas.process(left, right);
        assertEquals(0.6F, left[0], 1e-6F);
        assertEquals(0.0F, right[0], 1e-6F);
        assertEquals(1.2F, right[220], 1e-6F);
    }
}
