package com.dranenex.app.fragment;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.blankj.utilcode.util.CacheMemoryStaticUtils;
import com.dranenex.app.R;
import com.dranenex.app.utils.ThreadUtils;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import java.util.Timer;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Sets up the sleep-timer dialog when it shows. "autoStopPlayKey" holds the duration in
 * milliseconds, and its presence alone decides whether the dialog opens running or idle.
 */
class ProfileFragment$2 implements DialogInterface.OnShowListener {
    final ProfileFragment this$0;
    final MaterialDialog val$materialDialog;
    final AtomicReference val$timer;

    public ProfileFragment$2(ProfileFragment this$0, MaterialDialog materialDialog, AtomicReference atomicReference) {
        this.this$0 = this$0;
        this.val$materialDialog = materialDialog;
        this.val$timer = atomicReference;
    }

    /**
     * Static entry points that forward to the private actions. The argument order differs between
     * each wrapper and its action.
     */
    public static void stopTimer(View view, Button start, Button stop, SeekBar selectTime, TextView showTime, ProfileFragment$2 listener, AtomicReference<Timer> timer) {
        listener.stopTimerAction(timer, selectTime, showTime, start, stop, view);
    }

    public static void startTimer(View view, Button start, Button stop, SeekBar selectTime, TextView showTime, ProfileFragment$2 listener, AtomicReference<Timer> timer) {
        listener.startTimerAction(start, stop, selectTime, timer, showTime, view);
    }

    @Override // android.content.DialogInterface.OnShowListener
    public void onShow(DialogInterface dialogInterface) {
        Button start = (Button) this.val$materialDialog.findViewById(R.id.start);
        Button stop = (Button) this.val$materialDialog.findViewById(R.id.stop);
        TextView textView = (TextView) this.val$materialDialog.findViewById(R.id.show_time);
        SeekBar seekBar = (SeekBar) this.val$materialDialog.findViewById(R.id.select_time);
        // 设置定时时间最长为2小时
        seekBar.setMax(120);
        Integer millis = CacheMemoryStaticUtils.get("autoStopPlayKey");
        if (millis != null) {
            start.setVisibility(8);
            stop.setVisibility(0);
            seekBar.setVisibility(8);
            // Any earlier Timer is cancelled before it is replaced, so two tasks never write to
            // the same label.
            if (this.val$timer.get() != null) {
                ((Timer) this.val$timer.get()).cancel();
                ((Timer) this.val$timer.get()).purge();
            }
            this.val$timer.set(new Timer());
            CacheMemoryStaticUtils.put("autoStopPlayKey", millis);
            ((Timer) this.val$timer.get()).schedule(new ProfileFragment$2$1(this, textView), 0, 1000L);
        } else {
            seekBar.setProgress(30);
            textView.setText("30 min");
        }
        seekBar.setOnSeekBarChangeListener(null);
        seekBar.setOnSeekBarChangeListener(new ProfileFragment$2$2(this, textView));
        start.setOnClickListener(new StartTimerClickListener(start, stop, seekBar, textView, this, this.val$timer));
        stop.setOnClickListener(new StopTimerClickListener(start, stop, seekBar, textView, this, this.val$timer));
    }

    private void startTimerAction(Button start, Button stop, SeekBar selectTime, AtomicReference<Timer> timer, TextView showTime, View view) {
        start.setVisibility(8);
        stop.setVisibility(0);
        selectTime.setVisibility(8);
        if (timer.get() != null) {
            timer.get().cancel();
            timer.get().purge();
        }
        timer.set(new Timer());
        // Clamped to at least 1 minute. With max 120 the stored value is at most 7,200,000 ms,
        // well inside int range; for example, 30 gives 1,800,000.
        int currentProgress = selectTime.getProgress() < 1 ? 1 : selectTime.getProgress();
        CacheMemoryStaticUtils.put("autoStopPlayKey", Integer.valueOf(currentProgress * 60 * 1000));
        timer.get().schedule(new ProfileFragment$2$3(this, showTime), 0, 1000L);
    }

    private void stopTimerAction(AtomicReference<Timer> timer, SeekBar selectTime, TextView showTime, Button start, Button stop, View view) {
        if (timer.get() != null) {
            timer.get().cancel();
            timer.get().purge();
        }
        // Removing the key is what makes the next onShow open in the idle state.
        CacheMemoryStaticUtils.remove("autoStopPlayKey");
        ThreadUtils.runOnUIThread(new ProfileFragment$2$4(this, selectTime, showTime, start, stop));
    }
}
