/*
 * A TimerTask that holds three final flags. When it fires on the Timer thread, it posts an i_2
 * runnable, code 21, built with itself to the UI thread.
 */
package app.listener;

import com.blankj.utilcode.util.ThreadUtils;

import java.util.TimerTask;

public final class ScheduledUiTask extends TimerTask {
    public final boolean enabled;
    public final boolean repeat;
    public final boolean shuffle;

    public ScheduledUiTask(boolean enabled, boolean repeat, boolean shuffle) {
        this.enabled = enabled;
        this.repeat = repeat;
        this.shuffle = shuffle;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        // The flags are final, so the posted runnable sees the values fixed at construction.
        ThreadUtils.runOnUiThread(new androidx.activity.i_2(this, 21));
    }
}
