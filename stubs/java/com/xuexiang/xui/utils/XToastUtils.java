// Stand-in for XUI's XToastUtils (com.xuexiang:xui, not served): shows toasts (plain, info, success,
// warning, error) from any thread.
package com.xuexiang.xui.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.xuexiang.xutil.XUtil;

public class XToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static void show(CharSequence message, int duration) {
        Runnable show = () -> Toast.makeText(XUtil.getContext(), message, duration).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN.post(show);
        }
    }

    private static CharSequence text(int resId) {
        return XUtil.getContext().getText(resId);
    }

    public static void toast(CharSequence message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void toast(int resId) {
        toast(text(resId));
    }

    public static void toast(CharSequence message, int duration) {
        show(message, duration);
    }

    public static void info(CharSequence message) {
        toast(message);
    }

    public static void info(int resId) {
        toast(resId);
    }

    public static void success(CharSequence message) {
        toast(message);
    }

    public static void success(int resId) {
        toast(resId);
    }

    public static void warning(CharSequence message) {
        toast(message);
    }

    public static void warning(int resId) {
        toast(resId);
    }

    public static void error(CharSequence message) {
        show(message, Toast.LENGTH_LONG);
    }

    public static void error(int resId) {
        error(text(resId));
    }

    public static void error(Throwable error) {
        error(String.valueOf(error.getMessage()));
    }
}
