// Stand-in for XUtil's DensityUtils (com.xuexiang:xutil-core, not served): dp/sp to pixels.
package com.xuexiang.xutil.display;

import android.content.Context;

public class DensityUtils {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(float dp) {
        return dip2px(com.xuexiang.xutil.XUtil.getContext(), dp);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
