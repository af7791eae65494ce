/*
 * Turns session and notification commands into MusicService calls. Most are direct one-call
 * forwards; play is the exception, because the service only offers a toggle.
 */
package s3;

import com.dranenex.app.service.MusicService;

/**
 * The commands the older service accepts from its media session and notification.
 */
public class NotificationActions {
    public final MusicService service;

    public NotificationActions(MusicService service) {
        this.service = service;
    }

    public void play() {
        // Toggling only when not playing makes play idempotent; without the check, a second play
        // would pause.
        if (!service.isPlaying()) {
            service.togglePlayPause();
        }
    }

    public void pause() {
        service.pausePlayback();
    }

    public void togglePlayPause() {
        service.togglePlayPause();
    }

    public void next() {
        service.playNext();
    }

    public void previous() {
        service.playPrevious();
    }

    public void seekTo(long positionMs) {
        // The service's seekTo takes an int millisecond position, so the long from the session is
        // narrowed.
        service.seekTo((int) positionMs);
    }
}
