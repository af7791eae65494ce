/*
 * Binder that carries a reference to the MediaPlaybackService, so code holding the binder can call
 * the service directly.
 */
package playback;

import android.os.Binder;

import com.dranenex.app.service.MediaPlaybackService;

public final class PlaybackBinder extends Binder {
    public final MediaPlaybackService service;

    public PlaybackBinder(MediaPlaybackService service) {
        this.service = service;
    }
}
