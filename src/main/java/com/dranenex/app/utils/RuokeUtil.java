/*
 * Groups app-wide helpers: one-shot first-run flags kept in MMKV, masking a character range,
 * opening the all-files-access settings screen, restarting or exiting the app, and formatting a
 * frequency.
 */
package com.dranenex.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NumberUtils;
import com.xuexiang.xutil.XUtil;
import com.xuexiang.xutil.app.ActivityLifecycleHelper;
import com.xuexiang.xutil.app.ServiceUtils;

public class RuokeUtil {
    private static final String isFirstKey = "isFirst";
    private static final String isFirstCopyKey = "isFirstCopy";

    public static boolean isFirst() {
        // Defaults to true when the key is absent and stores false at once, so only the first call
        // ever returns true. isFirstCopy does the same on its own key.
        boolean isFirst = MMKVUtils.getBoolean(isFirstKey, true);
        if (isFirst){
            MMKVUtils.put(isFirstKey, false);
        }

        return isFirst;
    }

    public static boolean isFirstCopy() {
        boolean isFirstCopy = MMKVUtils.getBoolean(isFirstCopyKey, true);
        if (isFirstCopy){
            MMKVUtils.put(isFirstCopyKey, false);
        }

        return isFirstCopy;
    }

    /**
     * Indices with start <= i < end get the replacement and all others are copied, so out-of-range
     * bounds just clip; replace("123456", 2, 4, '*') gives "12**56".
     */
    public static String replace(CharSequence s, int start, int end, char replace) {
        final int len = s.length();
        char[] cs = new char[len];
        for (int i = 0; i < len; ++i) {
            if (i >= start && i < end) {
                cs[i] = replace;
            } else {
                cs[i] = s.charAt(i);
            }
        }
        return new String(cs);
    }

    public static void requestAllFile(Context context) {
        try {
            // The first intent opens this package's own page; if starting it throws, the fallback
            // opens the general all-files-access list.
            Uri uri = Uri.parse("package:com.dranenex.app");
            context.startActivity(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri));
        } catch (Exception ex) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
            context.startActivity(intent);
        }
    }

    /**
     * 重启APP
     */
    public static void restartApp() {
        // Activities are finished, services are stopped and the launch activity is started again
        // before System.exit(0) ends the process.
        for (Activity activity : ActivityUtils.getActivityList()) {
            activity.finishAndRemoveTask();
        }
        ActivityLifecycleHelper activityLifecycleHelper = XUtil.getActivityLifecycleHelper();
        if (activityLifecycleHelper != null) {
            activityLifecycleHelper.exit();
        }

        ServiceUtils.stopAllRunningService(XUtil.getContext());
        Context context = XUtil.getContext();
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launchIntent != null) {
            // NEW_TASK lets the application context start an activity, and CLEAR_TASK drops any
            // task left over before the launch activity starts.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(launchIntent);
        }
        System.exit(0);
    }



    /**
     * 退出APP
     */
    public static void exitApp() {
        for (Activity activity : ActivityUtils.getActivityList()) {
            activity.finishAndRemoveTask();
        }
        XUtil.exitApp();
    }


    public static String formatFreq(float freq) {
        String txahz = "";
        // Below 1000 the value shows with no decimals; from 1000 up it is divided by 1000 with one
        // decimal, so 440 gives "440 hz" and 2500 gives "2.5 khz". NaN fails both tests and yields
        // an empty string.
        if (freq < 1000) {
            txahz = NumberUtils.format(freq, 0) + " hz";
        } else if (freq >= 1000) {
            txahz = NumberUtils.format(freq / 1000, 1) + " khz";
        }
        return txahz;
    }
}
