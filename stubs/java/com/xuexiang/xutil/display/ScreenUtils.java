// Stand-in for XUtil's ScreenUtils (com.xuexiang:xutil-core, not served): the screen's size in pixels.
package com.xuexiang.xutil.display;

import com.xuexiang.xutil.XUtil;

public class ScreenUtils {
    public static int getScreenHeight() {
        return XUtil.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return XUtil.getResources().getDisplayMetrics().widthPixels;
    }
}
