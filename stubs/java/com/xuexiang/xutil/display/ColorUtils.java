// Stand-in for XUtil's ColorUtils (com.xuexiang:xutil-core, not served): colour brightness helpers.
package com.xuexiang.xutil.display;

public class ColorUtils {
    public static boolean isColorDark(int color) {
        return com.xuexiang.xui.utils.ColorUtils.isColorDark(color);
    }

    public static int lighter(int color, float factor) {
        return com.xuexiang.xui.utils.ColorUtils.lighter(color, factor);
    }
}
