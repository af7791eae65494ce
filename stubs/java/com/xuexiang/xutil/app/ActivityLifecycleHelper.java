// Stand-in for XUtil's ActivityLifecycleHelper (com.xuexiang:xutil-core, not served): knows the app's
// open activities and closes them all.
package com.xuexiang.xutil.app;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;

public class ActivityLifecycleHelper {
    public Activity getCurrentActivity() {
        return ActivityUtils.getTopActivity();
    }

    /** Finishes every open activity. */
    public void exit() {
        ActivityUtils.finishAllActivities();
    }
}
