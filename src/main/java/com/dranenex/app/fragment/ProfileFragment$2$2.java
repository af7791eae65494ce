package com.dranenex.app.fragment;

import android.widget.SeekBar;
import android.widget.TextView;

import com.dranenex.app.utils.Convert;

class ProfileFragment$2$2 implements SeekBar.OnSeekBarChangeListener {
    final ProfileFragment$2 this$1;
    final TextView val$textView;

    public ProfileFragment$2$2(ProfileFragment$2 this$1, TextView textView) {
        this.this$1 = this$1;
        this.val$textView = textView;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress below 1 is shown as 1 min, matching the clamp applied when the timer starts, so
        // the label never reads 0 min.
        this.val$textView.setText(Convert.to(progress < 1 ? 1 : progress, "0") + " min");
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
