// Stand-in for XUtil's DateUtils (com.xuexiang:xutil-core, not served): the current time and
// millisecond-to-text formatting.
package com.xuexiang.xutil.data;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static final ThreadLocal<DateFormat> HHmmss =
            ThreadLocal.withInitial(() -> new SimpleDateFormat("HH:mm:ss", Locale.getDefault()));

    public static final ThreadLocal<DateFormat> yyyyMMddHHmmss =
            ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()));

    public static long getNowMills() {
        return System.currentTimeMillis();
    }

    public static String millis2String(long millis, DateFormat format) {
        return format.format(new Date(millis));
    }

    public static String millis2String(long millis) {
        return millis2String(millis, yyyyMMddHHmmss.get());
    }
}
