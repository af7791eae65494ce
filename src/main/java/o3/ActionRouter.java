/*
 * Forwards each transport call straight to the NotificationActions method of the same name, and
 * onMediaKey maps media key codes onto those same actions.
 */
package o3;

import android.view.KeyEvent;

import s3.NotificationActions;

/**
 * Turns media-session commands and media keys into the older service's actions.
 */
public class ActionRouter {
    public final NotificationActions actions;

    public ActionRouter(NotificationActions actions) {
        this.actions = actions;
    }

    public void play() {
        actions.play();
    }

    public void pause() {
        actions.pause();
    }

    public void next() {
        actions.next();
    }

    public void previous() {
        actions.previous();
    }

    public void seekTo(long positionMs) {
        actions.seekTo(positionMs);
    }

    /** Handles a key-down media key; true when it was one of ours. */
    public boolean onMediaKey(KeyEvent event) {
        // Only key-down counts, so a press and its release trigger once; a null event or any other
        // action returns false.
        if (event == null || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        switch (event.getKeyCode()) {
            // Play/pause and the headset hook both toggle instead of choosing play or pause.
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_HEADSETHOOK:
                actions.togglePlayPause();
                return true;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                actions.play();
                return true;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
            // Stop is handled as pause; no separate stop action exists here.
            case KeyEvent.KEYCODE_MEDIA_STOP:
                actions.pause();
                return true;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                actions.next();
                return true;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                actions.previous();
                return true;
            // Unlisted keys return false so the caller can pass them on.
            default:
                return false;
        }
    }
}
