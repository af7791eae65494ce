/*
 * Countdown task whose onFinish runs these steps in order: the service's AirDSP start check, a
 * playback resume, a reset of the static progressTicker, and a long toast. It then schedules a
 * PlaybackTimerTask with mode 6 to run 3000 ms later on a new Timer.
 */
package playback;

import com.blankj.utilcode.util.ToastUtils;
import com.dranenex.app.service.MediaPlaybackService;

import java.util.Timer;

import timer.CountdownTask;
import app.listener.PlaybackTimerTask;

public final class ExitTask extends CountdownTask {
    public final MediaPlaybackService service;

    public ExitTask(MediaPlaybackService service,long durationMillis) {
        super(durationMillis);
        this.service = service;
    }
    @Override
    public final void onFinish() {
        service.startAirDspIfEnabled();
        service.resumePlayback();
        MediaPlaybackService.progressTicker = null;
        ToastUtils.showLong("The app is about to exit");
        // The follow-up task runs on the new Timer's own thread, three seconds after the toast is
        // requested.
        new Timer().schedule(new PlaybackTimerTask(this,6),3000L);
    }
}
