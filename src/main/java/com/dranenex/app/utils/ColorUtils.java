package com.dranenex.app.utils;

import android.graphics.Color;

/**
 * 颜色工具
 */
public final class ColorUtils {

    /**
     * Background colours for generated letter images.
     */
    private static final int[] TEXT_COLORS = {
            0xFFE57373, 0xFFF06292, 0xFFBA68C8, 0xFF9575CD, 0xFF7986CB, 0xFF64B5F6, 0xFF4FC3F7,
            0xFF4DD0E1, 0xFF4DB6AC, 0xFF81C784, 0xFFAED581, 0xFFFF8A65, 0xFFD4E157, 0xFFFFD54F,
            0xFFFFB74D, 0xFFA1887F, 0xFF90A4AE
    };

    private ColorUtils() {
    }

    /**
     * The same text always gets the same colour; null gets the first one.
     */
    public static int getColorForText(String text) {
        if (text == null) {
            return TEXT_COLORS[0];
        }
        return TEXT_COLORS[Math.abs(text.hashCode() % TEXT_COLORS.length)];
    }

    /**
     * Whether the colour's perceived brightness (ITU-R BT.601 weights) is above the middle.
     */
    public static boolean isColorBright(int color) {
        double brightness = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
        return brightness > 127.5;
    }
}
