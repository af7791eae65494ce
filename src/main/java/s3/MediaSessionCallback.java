/*
 * Adapts MediaSessionCompat callbacks to ActionRouter, so media buttons, the lock screen and other
 * session controllers all drive playback through the same router calls. Each transport command
 * maps to one router method, and stop is handled the same way as pause.
 */
package s3;

import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;

import com.dranenex.app.service.MusicService;

import o3.ActionRouter;

/**
 * The older service's media-session callback: every command goes through the ActionRouter.
 */
public class MediaSessionCallback extends MediaSessionCompat.Callback {
    public final MusicService service;
    public final ActionRouter router;

    public MediaSessionCallback(MusicService service, ActionRouter router) {
        this.service = service;
        this.router = router;
    }

    @Override
    public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
        KeyEvent event = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // The router sees the key event first; only if it returns false does the base class handle
        // it, and the base class may in turn call onPlay, onPause and the other callbacks.
        return router.onMediaKey(event) || super.onMediaButtonEvent(mediaButtonEvent);
    }

    @Override
    public void onPlay() {
        router.play();
    }

    @Override
    public void onPause() {
        router.pause();
    }

    @Override
    public void onSkipToNext() {
        router.next();
    }

    @Override
    public void onSkipToPrevious() {
        router.previous();
    }

    @Override
    public void onSeekTo(long pos) {
        router.seekTo(pos);
    }

    @Override
    public void onStop() {
        router.pause();
    }
}
