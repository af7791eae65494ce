package com.dranenex.app.fragment;

class ProfileFragment$2$1$1 implements Runnable {
    final ProfileFragment$2$1 this$1;
    final String val$time2String;

    public ProfileFragment$2$1$1(ProfileFragment$2$1 this$1, String str) {
        this.this$1 = this$1;
        this.val$time2String = str;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Runs on the UI thread and applies the text that was formatted on the timer thread.
        this.this$1.val$textView.setText(this.val$time2String);
    }
}
