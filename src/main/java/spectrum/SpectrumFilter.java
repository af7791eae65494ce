package spectrum;

/**
 * Picks the part of a spectrum frame the bar views draw.
 */
public final class SpectrumFilter {
    private SpectrumFilter() {
    }

    /**
     * The first bins of the frame, at most maxBins of them (the low and middle frequencies).
     */
    public static float[] apply(float[] frame, int maxBins) {
        return java.util.Arrays.copyOf(frame, Math.min(frame.length, maxBins));
    }
}
