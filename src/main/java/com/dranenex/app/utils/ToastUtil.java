/*
 * Shows short toasts through the utilcode ToastUtils, from either a text or a string resource id.
 */
package com.dranenex.app.utils;

import com.blankj.utilcode.util.ToastUtils;

public class ToastUtil {
    public static void toast(String msg) {
        ToastUtils.showShort(msg);
    }

    public static void toast(int id) {
        ToastUtils.showShort(id);
    }
}
