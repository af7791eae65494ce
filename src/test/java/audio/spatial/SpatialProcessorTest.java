package audio.spatial;

import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.CacheMemoryStaticUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The ambisonic stage with head tracking: once its response is refreshed from the HRTF set, a
 * source turned to one side comes out louder on that side's ear.
 */
@RunWith(RobolectricTestRunner.class)
public class SpatialProcessorTest {

    @Test
    public void trackedSourceIsLouderOnItsOwnSide() {
        assertTrue(sideRatio(90.0F) > 1.5);
        assertTrue(sideRatio(270.0F) < 1 / 1.5);
    }

    /** Energy of left over right for a centred tone heard from the given azimuth. */
    private static double sideRatio(float azimuth) {
        SpatialProcessor spatial = new SpatialProcessor();
        spatial.headTracking = true;
        spatial.bassEnabled = false;
        spatial.dryGain = 0.0F;
        spatial.wetGain = 1.0F;
        spatial.wetLevel = 0.0F;
        CacheMemoryStaticUtils.put("azimuth", azimuth);
        CacheMemoryStaticUtils.put("elevation", 0.0F);
        double left = 0, right = 0;
        for (int block = 0; block < 16; block++) {
            float[] l = new float[1024];
            float[] r = new float[1024];
            for (int i = 0; i < l.length; i++) {
                l[i] = r[i] = (float) Math.sin(2 * Math.PI * 440 * (block * 1024 + i) / 44100.0) * 0.5F;
            }
            spatial.process(l, r);
            if (block >= 13) {
                for (int i = 0; i < l.length; i++) {
                    left += l[i] * l[i];
                    right += r[i] * r[i];
                }
            }
        }
        return left / right;
    }
}
