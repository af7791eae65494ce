/*
 * Throttles clicks with one shared timestamp of the last accepted click. Both overloads read and
 * update it under the class lock, so a click accepted through either one restarts the window for
 * the other.
 */
package com.dranenex.app.utils;

public class ClickUtils {
    private static long lastClickTime;
    private static final long CLICK_INTERVAL = 1000;

    public static boolean isClickable() {
        boolean flag = false;
        synchronized (ClickUtils.class) {
            long onClickTime = System.currentTimeMillis();
            // A rejected click leaves the timestamp alone, so taps every 600 ms are accepted only
            // every other time.
            if (onClickTime - lastClickTime >= CLICK_INTERVAL) {
                flag = true;
                lastClickTime = onClickTime;
            }
            return flag;
        }
    }

    public synchronized static boolean isClickable(long intervalMillis) {
        long currentTimeMillis = System.currentTimeMillis();

        if ((currentTimeMillis - lastClickTime) < intervalMillis) {
            return false;
        } else {
            lastClickTime = currentTimeMillis;
            return true;
        }
    }
}
