package com.dranenex.app.fragment;

class ProfileFragment$2$3$1 implements Runnable {
    final ProfileFragment$2$3 this$2;
    final String val$time;

    public ProfileFragment$2$3$1(ProfileFragment$2$3 this$2, String str) {
        this.this$2 = this$2;
        this.val$time = str;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Posted from the timer task so the view is touched on the UI thread.
        this.this$2.val$textView.setText(this.val$time);
    }
}
