// Stand-in for XUI's CountDownButtonHelper (com.xuexiang:xui, not served): disables a button and
// counts down on it once a second, then enables it again.
package com.xuexiang.xui.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CountDownButtonHelper {
    private final TextView button;
    private final int seconds;
    private CountDownTimer timer;
    private CharSequence originalText;

    public CountDownButtonHelper(TextView button, int seconds) {
        this.button = button;
        this.seconds = seconds;
    }

    public void start() {
        recycle();
        originalText = button.getText();
        button.setEnabled(false);
        timer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                button.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                button.setEnabled(true);
                button.setText(originalText);
            }
        };
        timer.start();
    }

    public void recycle() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            button.setEnabled(true);
            if (originalText != null) {
                button.setText(originalText);
            }
        }
    }
}
