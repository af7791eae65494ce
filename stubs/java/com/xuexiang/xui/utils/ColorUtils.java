// Stand-in for XUI's ColorUtils (com.xuexiang:xui, not served): colour brightness helpers.
package com.xuexiang.xui.utils;

import android.graphics.Color;

public class ColorUtils {
    /** Whether a colour is dark (its luminance below half). */
    public static boolean isColorDark(int color) {
        return isColorDark(color, 0.5);
    }

    public static boolean isColorDark(int color, double threshold) {
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance < threshold;
    }

    /** The colour moved towards white by the factor (0..1). */
    public static int lighter(int color, float factor) {
        int red = (int) ((Color.red(color) * (1 - factor) / 255 + factor) * 255);
        int green = (int) ((Color.green(color) * (1 - factor) / 255 + factor) * 255);
        int blue = (int) ((Color.blue(color) * (1 - factor) / 255 + factor) * 255);
        return Color.argb(Color.alpha(color), red, green, blue);
    }

    /** The colour moved towards black by the factor (0..1). */
    public static int darker(int color, float factor) {
        return Color.argb(Color.alpha(color), Math.max((int) (Color.red(color) * (1 - factor)), 0),
                Math.max((int) (Color.green(color) * (1 - factor)), 0), Math.max((int) (Color.blue(color) * (1 - factor)), 0));
    }
}
