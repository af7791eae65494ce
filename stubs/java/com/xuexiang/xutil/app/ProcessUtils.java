// Stand-in for XUtil's ProcessUtils (com.xuexiang:xutil-core, not served): ends a package's background
// processes.
package com.xuexiang.xutil.app;

import android.app.ActivityManager;
import android.content.Context;

import com.xuexiang.xutil.XUtil;

public class ProcessUtils {
    public static boolean killBackgroundProcesses(String packageName) {
        ActivityManager manager = (ActivityManager) XUtil.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        manager.killBackgroundProcesses(packageName);
        return true;
    }
}
