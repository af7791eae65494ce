/*
 * Static helpers used across the app: quitting or relaunching the process, turning dB and
 * frequency floats into text labels, opening the all-files-access settings screen, masking part of
 * a string, turning a content Uri into a descriptor-based path, and one-shot flags kept in
 * SharedPreferences through SPStaticUtils. ChartUtil uses formatFreq and formatDb as axis label
 * formatters. The class holds no state in memory beyond its key constants. Its only shared state
 * is the stored preference keys, each of which flips from a default of true to false on its first
 * read.
 */
package com.dranenex.app.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NumberUtils;
import com.blankj.utilcode.util.SPStaticUtils;

import java.util.Date;
import java.util.List;

import app.license.TrialManager;

public class AppUtil {

    /**
     * Preference keys for the one-shot flags below; isFirstShowGuide appends an underscore and a
     * caller key to its key, so each guide gets its own flag, e.g. "isFirstShowGuide_home".
     */
    private static final String isFirstKey = "isFirst";
    private static final String isFirstCopyKey = "isFirstCopy";
    private static final String isFirstShowGuideKey = "isFirstShowGuide";
    private static final String isFirstSetDateKey = "isFirstSetDateKey";

    public static void exitApp(){
        // Finishes every activity that ActivityUtils still tracks and removes its task from
        // recents before AppUtils.exitApp ends the app.
        List<Activity> activityList = ActivityUtils.getActivityList();
        for (Activity activity:activityList) {
            activity.finishAndRemoveTask();
        }
        AppUtils.exitApp();
    }

    public static void restartApp(){
        // Passing true asks AppUtils.relaunchApp to also kill the current process once the app is
        // started again.
        AppUtils.relaunchApp(true);
    }

    /**
     * Rounds to a whole number and appends the unit, e.g. -3.6f gives "-4 db".
     */
    public static String formatDb(float db){
        return NumberUtils.format(db,0)+" db";
    }

    /**
     * Values below 1000 are shown as whole hz, and larger ones are divided by 1000 and shown with
     * one decimal: 440f gives "440 hz" and 1500f gives "1.5 khz". A NaN matches neither branch and
     * yields the empty string.
     */
    public static String formatFreq(float floatValue) {
        String result = "";
        if (floatValue < 1000) {
            result = NumberUtils.format(floatValue,0)+" hz";
        } else if (floatValue >= 1000) {
            float frequencyInThousands = floatValue / 1000f;
            result = NumberUtils.format(frequencyInThousands,1) +" khz";
        }
        return result;
    }

    /**
     * The int argument is the number of fraction digits; the two-argument overload below always
     * uses 0.
     */
    public static String formatValue(float value, int i,String desc){
        return NumberUtils.format(value,i)+" "+desc;
    }

    public static String formatValue(float value,String desc){
        return NumberUtils.format(value,0)+" "+desc;
    }

    public static void requestAllFile(Context context){
        try {
            // The per-app screen is opened for the fixed package name written here; if starting it
            // throws, the catch opens the general all-files-access list, and an exception from
            // that second start is not caught.
            Uri uri = Uri.parse("package:" + "com.dranenex.app");
            context.startActivity(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri));
        }catch (Exception ex){
            // 备选方案
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
            context.startActivity(intent);
        }
    }

    /**
     * Returns a copy of source in which indices from start up to but not including offset hold
     * replaceChar, so offset is an end index, not a length: replace("13812345678", 3, 7, '*')
     * gives "138****5678". Out-of-range bounds never throw; they only replace fewer characters or
     * none.
     */
    public static String replace(CharSequence source, int start, int offset, char replaceChar) {
        int i = source.length();
        char[] chars = new char[i];
        for (int index = 0; index < i; index++){
            if (index >= start && index < offset){
                chars[index] = replaceChar;
            } else {
                chars[index] = source.charAt(index);
            }
        }
        return new String(chars);
    }

    /**
     * Opens the Uri read-only, detaches its raw file descriptor, and returns a path built by
     * PathUtil.append from "file:/proc/self/" and that descriptor number.
     */
    @SuppressLint("Range")
    public static String getCommandParameter(Context context, Uri uri) {
        String path;

        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } catch (Throwable e) {
                Log.e("", "failed to get column", e);
            } finally {
                // Closing in finally releases the cursor even when reading the column throws.
                cursor.close();
            }
        }

        // If the descriptor cannot be opened, null is returned instead of a path.
        int fd = -1;
        try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r")) {
            // detachFd takes the descriptor out of the ParcelFileDescriptor's ownership, so
            // closing pfd at the end of the try does not close it and the number stays valid for
            // the returned path; nothing here closes it afterwards.
            fd = pfd.detachFd();
        } catch (Throwable e) {
            Log.e("", "obtaining ParcelFileDescriptor for " + uri, e);
            return null;
        }
        path = PathUtil.append("file:/proc/self/", fd);
        return path;
    }

    /**
     * Read-and-clear flag. The stored default is true, so the first call on fresh preferences
     * returns true and writes false. Every later call returns false until the preferences are
     * cleared.
     */
    public static boolean isFirst(){
        boolean result = SPStaticUtils.getBoolean(isFirstKey,true);
        if (result){
            SPStaticUtils.put(isFirstKey,false);
        }
        return result;
    }

    /**
     * Same read-and-clear pattern as isFirst, kept under its own key so the two flags never affect
     * each other.
     */
    public static boolean isFirstCopy(){
        boolean result = SPStaticUtils.getBoolean(isFirstCopyKey,true);
        if (result){
            SPStaticUtils.put(isFirstCopyKey,false);
        }
        return result;
    }

    /**
     * One flag per caller key: the first call with "a" returns true and a later one with "a"
     * returns false, while the first call with "b" still returns true.
     */
    public static boolean isFirstShowGuide(String key){
        boolean result = SPStaticUtils.getBoolean(isFirstShowGuideKey+"_"+key,true);
        if (result){
            SPStaticUtils.put(isFirstShowGuideKey+"_"+key,false);
        }
        return result;
    }

    /**
     * On the first call, also stores the current time in milliseconds under "TrialStartDate", so
     * the trial start is written once and later calls leave it unchanged.
     */
    public static boolean isFirstSetDate(Context context){
        boolean result = SPStaticUtils.getBoolean(isFirstSetDateKey,true);
        if (result){
            SPStaticUtils.put(isFirstSetDateKey,false);

            // 获取当前时间戳并保存
            TrialManager.getInstance();
            long currentTime = new Date().getTime();
            SPStaticUtils.put("TrialStartDate", currentTime);
        }
        return result;
    }

    public static void keepScreenOn(Activity activity){
        // The flag stays on this window until keepScreenOff clears it, after which the screen may
        // time out normally again.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static void keepScreenOff(Activity activity){
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
