/*
 * Shows the auto-stop message when the countdown timer posts it to the UI thread.
 */
package com.dranenex.app.service;

import com.dranenex.app.R;
import com.xuexiang.xui.utils.XToastUtils;

//倒计自动停止
public final class AutoStopToast implements Runnable{
    @Override
    public void run() {
        XToastUtils.toast(R.string.pause_play_auto_stop);
    }
}
