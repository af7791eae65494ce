// Stand-in for XUI's ResUtils (com.xuexiang:xui, not served): reads app resources.
package com.xuexiang.xui.utils;

import androidx.core.content.ContextCompat;

import com.xuexiang.xutil.XUtil;

public class ResUtils {
    public static String getString(int resId) {
        return XUtil.getContext().getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(XUtil.getContext(), resId);
    }
}
