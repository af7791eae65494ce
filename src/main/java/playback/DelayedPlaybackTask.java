/*
 * TimerTask that, when its timer fires, calls the service's advanceTrack with the stored playing
 * flag and false.
 */
package playback;

import com.dranenex.app.service.MediaPlaybackService;

import java.util.TimerTask;

public final class DelayedPlaybackTask extends TimerTask {
    public final MediaPlaybackService service;

    /**
     * Set by whoever schedules the task and passed unchanged as advanceTrack's first argument.
     */
    public final boolean playing;

    public DelayedPlaybackTask(MediaPlaybackService service, boolean playing) {
        this.service = service;
        this.playing = playing;

    }
    @Override
    public final void run() {
        NotificationHelper notificationHelper = MediaPlaybackService.notificationHelper;
        service.advanceTrack(playing, false);

    }
}
