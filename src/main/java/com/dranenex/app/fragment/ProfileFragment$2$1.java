package com.dranenex.app.fragment;

import android.widget.TextView;

import com.blankj.utilcode.util.CacheMemoryStaticUtils;
import com.dranenex.app.utils.ThreadUtils;
import com.xuexiang.xutil.data.DateUtils;

import java.util.TimeZone;
import java.util.TimerTask;

class ProfileFragment$2$1 extends TimerTask {
    final ProfileFragment$2 this$1;
    final TextView val$textView;

    public ProfileFragment$2$1(ProfileFragment$2 this$1, TextView textView) {
        this.this$1 = this$1;
        this.val$textView = textView;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public void run() {
        // Runs on the Timer's background thread, so the label is updated through the UI thread.
        // Subtracting the raw zone offset makes millis2String print a duration: 1,800,000 ms shows
        // as 00:30:00.
        ThreadUtils.runOnUIThread(new ProfileFragment$2$1$1(this, DateUtils.millis2String(CacheMemoryStaticUtils.get("autoStopPlayKey", 0) - TimeZone.getDefault().getRawOffset(), DateUtils.HHmmss.get())));
    }
}
