// Stand-in for XUtil's XUtil entry class (com.xuexiang:xutil-core, not served): the application
// context and its resources, the activity tracker, and leaving the app.
package com.xuexiang.xutil;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;

import com.blankj.utilcode.util.Utils;
import com.xuexiang.xutil.app.ActivityLifecycleHelper;

public class XUtil {
    private static final ActivityLifecycleHelper LIFECYCLE_HELPER = new ActivityLifecycleHelper();

    public static Context getContext() {
        return Utils.getApp();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static ContentResolver getContentResolver() {
        return getContext().getContentResolver();
    }

    public static ActivityLifecycleHelper getActivityLifecycleHelper() {
        return LIFECYCLE_HELPER;
    }

    /** Closes every activity and ends the app's process. */
    public static void exitApp() {
        LIFECYCLE_HELPER.exit();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
