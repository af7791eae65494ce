// Stand-in for XUtil's ServiceUtils (com.xuexiang:xutil-core, not served): asks whether a service runs,
// stops all of the app's running services.
package com.xuexiang.xutil.app;

import android.content.Context;
import android.content.Intent;

import java.util.Set;

public class ServiceUtils {
    public static boolean isServiceRunning(String className) {
        return com.blankj.utilcode.util.ServiceUtils.isServiceRunning(className);
    }

    public static boolean isServiceRunning(Class<?> clazz) {
        return com.blankj.utilcode.util.ServiceUtils.isServiceRunning(clazz);
    }

    public static void stopAllRunningService(Context context) {
        Set<String> services = com.blankj.utilcode.util.ServiceUtils.getAllRunningServices();
        for (String name : services) {
            try {
                context.stopService(new Intent(context, Class.forName(name)));
            } catch (ClassNotFoundException ignored) {
                // not one of this app's classes
            }
        }
    }
}
