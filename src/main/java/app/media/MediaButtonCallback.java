/*
 * Routes media session commands to the MediaPlaybackService held by a MediaSessionHolder, and
 * counts headset-hook presses. Play and pause both call togglePlayPause, skip calls
 * onTrackCompleted or playPrevious, stop calls resumePlayback, and seek goes through a delayed
 * seek. Each release of the hook key bumps a click counter in the listener's target state and
 * restarts a timer. The PlaybackTimerTask therefore runs once, a delay of c after the last
 * release.
 */
package app.media;

import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;

import com.dranenex.app.service.MediaPlaybackService;

import java.util.Timer;

import app.dialog.ActionListener;
import app.listener.PlaybackTimerTask;

public final class MediaButtonCallback extends MediaSessionCompat.Callback {
    public final ActionListener hostCallback;
    public final MediaSessionHolder session;

    @Override
    public final void onPause() {
        session.service.togglePlayPause();
    }

    public MediaButtonCallback(MediaSessionHolder mediaSessionHolder, ActionListener actionListener) {
        this.session = mediaSessionHolder;
        this.hostCallback = actionListener;
    }

    @Override
    public final boolean onMediaButtonEvent(Intent intent) {
        KeyEvent keyEvent = (KeyEvent) intent.getParcelableExtra("android.intent.extra.KEY_EVENT");
        ActionListener actionListener = this.hostCallback;
        actionListener.getClass();
        if (keyEvent != null) {
            // 79 is KEYCODE_HEADSETHOOK and action 1 is ACTION_UP; both press and release of this
            // key report the event as handled, but only the release is counted.
            if (keyEvent.getKeyCode() == 79) {
                if (keyEvent.getAction() == 1) {
                    androidx.core.view.f_2 clickState = (androidx.core.view.f_2) actionListener.target;
                    clickState.d++;
                    Timer timer = (Timer) clickState.b;
                    // Cancelling the pending timer restarts the wait: with c = 500 ms, two
                    // releases 200 ms apart leave d == 2 and one task run 500 ms after the second.
                    if (timer != null) {
                        timer.cancel();
                        ((Timer) clickState.b).purge();
                    }
                    Timer newTimer = new Timer();
                    clickState.b = newTimer;
                    newTimer.schedule(new PlaybackTimerTask(clickState, 5), clickState.c);
                    return true;
                }
                return true;
            }
            // Any other key cancels the pending count and resets d to 0, then returns false to
            // report the event as not handled.
            androidx.core.view.f_2 resetState = (androidx.core.view.f_2) actionListener.target;
            Timer pendingTimer = (Timer) resetState.b;
            if (pendingTimer != null) {
                pendingTimer.cancel();
                ((Timer) resetState.b).purge();
            }
            resetState.d = 0;
            return false;
        }
        return false;
    }

    @Override
    public final void onPlay() {
        session.service.togglePlayPause();
    }

    @Override
    public final void onSkipToNext() {
        session.service.onTrackCompleted();
    }

    @Override
    public final void onSkipToPrevious() {
        session.service.playPrevious();
    }

    @Override
    public final void onSeekTo(long j) {
        session.service.getClass();
        // The session's long position in milliseconds is cast to int before the service schedules
        // the seek.
        MediaPlaybackService.scheduleDelayedSeek((int) j);
    }

    @Override
    public final void onStop() {
        session.service.resumePlayback();
    }
}
