/*
 * Static-only string joining; the private constructor blocks instances.
 */
package l;

/**
 * Value labels.
 */
public final class FormatUtil {

    private FormatUtil() {
    }

    /**
     * A null argument joins as the text null.
     */
    public static String concat(String first, String second) {
        return first + second;
    }
}
