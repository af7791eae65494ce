package com.dranenex.app.fragment;

import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

class ProfileFragment$2$4 implements Runnable {
    final ProfileFragment$2 this$1;
    final SeekBar val$seekBar;
    final TextView val$textView;
    final Button val$startButton;
    final Button val$stopButton;

    public ProfileFragment$2$4(ProfileFragment$2 this$1, SeekBar seekBar, TextView textView, Button button, Button button2) {
        this.this$1 = this$1;
        this.val$seekBar = seekBar;
        this.val$textView = textView;
        this.val$startButton = button;
        this.val$stopButton = button2;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Restores the idle state: the 30-minute default that onShow also sets when nothing is
        // stored, start and bar shown (0 = VISIBLE), stop hidden (8 = GONE).
        this.val$seekBar.setProgress(30);
        this.val$textView.setText("30 min");
        this.val$startButton.setVisibility(0);
        this.val$stopButton.setVisibility(8);
        this.val$seekBar.setVisibility(0);
    }
}
