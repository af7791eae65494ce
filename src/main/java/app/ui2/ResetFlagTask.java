package app.ui2;

import androidx.media3.session.k_2;

import java.util.TimerTask;

/**
 * Timer task whose every run sets the static flag k_2.h to false.
 */
public final class ResetFlagTask extends TimerTask {
    @Override // java.lang.Runnable
    public final void run() {
        k_2.h = false;
    }
}
