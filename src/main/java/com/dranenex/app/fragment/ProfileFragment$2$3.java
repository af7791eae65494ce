package com.dranenex.app.fragment;

import android.widget.TextView;

import com.blankj.utilcode.util.CacheMemoryStaticUtils;
import com.dranenex.app.utils.ThreadUtils;
import com.xuexiang.xutil.data.DateUtils;

import java.util.TimeZone;
import java.util.TimerTask;

class ProfileFragment$2$3 extends TimerTask {
    final ProfileFragment$2 this$1;
    final TextView val$textView;

    public ProfileFragment$2$3(ProfileFragment$2 this$1, TextView textView) {
        this.this$1 = this$1;
        this.val$textView = textView;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public void run() {
        // Each second, from the Timer thread, re-shows the stored duration as HH:mm:ss on the UI
        // thread. A missing key falls back to 0.
        ThreadUtils.runOnUIThread(new ProfileFragment$2$3$1(this, DateUtils.millis2String(CacheMemoryStaticUtils.get("autoStopPlayKey", 0) - TimeZone.getDefault().getRawOffset(), DateUtils.HHmmss.get())));
    }
}
