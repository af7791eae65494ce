package text;

/**
 * Value labels.
 */
public final class FormatUtil {

    private FormatUtil() {
    }

    /**
     * The value followed by its unit, e.g. "3.5" and " db" give "3.5 db".
     */
    public static String withUnit(String value, String unit) {
        return value + unit;
    }
}
