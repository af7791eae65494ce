/*
 * The overload is chosen by the type of the default, so to(x, 0) gives an int and to(x, 0L) gives
 * a long. A Number or Boolean input is converted directly, and anything else goes through its
 * trimmed toString text.
 */
package com.dranenex.app.utils;

/**
 * 类型转换工具：把任意值转成需要的类型，null 或转换失败时返回默认值
 */
public final class Convert {

    private Convert() {
    }

    public static String to(Object value, String defaultValue) {
        // A null value and an empty text both give the default.
        if (value == null) {
            return defaultValue;
        }
        String text = value.toString();
        // Only a zero-length text counts as empty: "  " is returned unchanged rather than the
        // default.
        return text.isEmpty() ? defaultValue : text;
    }

    public static int to(Object value, int defaultValue) {
        if (value instanceof Number) {
            // intValue truncates: Double 3.9 gives 3, and Long 4294967297L keeps its low 32 bits
            // and gives 1.
            return ((Number) value).intValue();
        }
        try {
            // Parsing as a double lets "12.7" give 12; a value past the int range is clamped to
            // Integer.MAX_VALUE or MIN_VALUE by the cast.
            return value == null ? defaultValue : (int) Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long to(Object value, long defaultValue) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value == null) {
            return defaultValue;
        }
        String text = value.toString().trim();
        try {
            // Trying Long first keeps large values exact, such as "9007199254740993", which a
            // double cannot hold; the fallback accepts "1.5e3" and gives 1500.
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(text);
            } catch (NumberFormatException e2) {
                return defaultValue;
            }
        }
    }

    public static float to(Object value, float defaultValue) {
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        try {
            return value == null ? defaultValue : Float.parseFloat(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static double to(Object value, double defaultValue) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return value == null ? defaultValue : Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static boolean to(Object value, boolean defaultValue) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value == null) {
            return defaultValue;
        }
        String text = value.toString().trim();
        // "1" and "0" also count, but any other text, such as "yes", gives the default.
        if ("true".equalsIgnoreCase(text) || "1".equals(text)) {
            return true;
        }
        if ("false".equalsIgnoreCase(text) || "0".equals(text)) {
            return false;
        }
        return defaultValue;
    }

    public static float getFloat(String value, float defaultValue) {
        // The String argument resolves to the to(Object, float) overload, so null or unparsable
        // text gives defaultValue.
        return to(value, defaultValue);
    }
}
