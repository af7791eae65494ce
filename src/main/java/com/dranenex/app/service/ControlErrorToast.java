/*
 * Runnable that toasts a loudness-control error asking the user to restart the device.
 */
package com.dranenex.app.service;

import com.xuexiang.xui.utils.XToastUtils;

//响度控制异常
public final class ControlErrorToast implements Runnable {
    @Override
    public void run() {
        XToastUtils.toast("检测到响度控制异常，请重启设备后再试试");
    }
}
