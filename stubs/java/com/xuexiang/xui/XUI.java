// Stand-in for XUI's XUI entry class (com.xuexiang:xui, not served): applies the UI theme to an
// activity before its views are made.
package com.xuexiang.xui;

import android.app.Activity;

public class XUI {
    /** Gives the activity its app theme (the one the manifest names), so XUI views find their attributes. */
    public static void initTheme(Activity activity) {
        int theme = activity.getApplicationInfo().theme;
        if (theme != 0) {
            activity.setTheme(theme);
        }
    }
}
