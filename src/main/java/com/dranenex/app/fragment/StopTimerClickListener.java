/*
 * Carries the six objects the sleep-timer dialog's stop button needs and, on each click, passes
 * them with the clicked view to the static ProfileFragment.SleepTimerShowListener.stopTimer,
 * holding no logic of its own. The fields are final and set once in the constructor, so every
 * click works on the same widgets and the same timer holder.
 */
package com.dranenex.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Timer;
import java.util.concurrent.atomic.AtomicReference;

/** The stop button of ProfileFragment's sleep-timer dialog (ProfileFragment.SleepTimerShowListener.stopTimer). */
public final class StopTimerClickListener implements View.OnClickListener {
    public final Button start;
    public final Button stop;
    public final SeekBar selectTime;
    public final TextView showTime;
    public final ProfileFragment.SleepTimerShowListener listener;
    /**
     * An AtomicReference rather than a bare Timer, so stopTimer receives the very holder the
     * dialog passed in and sees whatever Timer it holds at click time.
     */
    public final AtomicReference<Timer> timer;

    public StopTimerClickListener(Button start, Button stop, SeekBar selectTime, TextView showTime, ProfileFragment.SleepTimerShowListener listener, AtomicReference<Timer> timer) {
        this.start = start;
        this.stop = stop;
        this.selectTime = selectTime;
        this.showTime = showTime;
        this.listener = listener;
        this.timer = timer;
    }

    @Override
    public void onClick(View view) {
        ProfileFragment.SleepTimerShowListener.stopTimer(view, start, stop, selectTime, showTime, listener, timer);
    }
}
