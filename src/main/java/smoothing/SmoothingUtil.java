package smoothing;

/**
 * Bar heights of the visualizers, smoothed over neighbours.
 */
public final class SmoothingUtil {
    private SmoothingUtil() {
    }

    /**
     * Three-point moving average; the end values average with their one neighbour. A null array
     * is returned as it is.
     */
    public static float[] smooth(float[] values) {
        if (values == null) {
            return null;
        }
        float[] out = new float[values.length];
        for (int i = 0; i < values.length; i++) {
            float sum = values[i];
            int count = 1;
            if (i > 0) {
                sum += values[i - 1];
                count++;
            }
            if (i < values.length - 1) {
                sum += values[i + 1];
                count++;
            }
            out[i] = sum / count;
        }
        return out;
    }
}
