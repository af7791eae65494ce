/*
 * Reacts to audio focus changes for the player behind an AudioFocusHelper. It uses the helper's
 * resumeOnFocus flag to remember whether a transient loss interrupted playback. A transient loss
 * (-2) calls resumePlayback on a playing player and sets the flag; a later gain (1) toggles
 * playback back on and clears it. A permanent loss (-1) clears the flag, calls resumePlayback if
 * playing, then abandons focus. Ducking (-3) is only logged.
 */
package app.media;

import android.media.AudioManager;

import com.blankj.utilcode.util.LogUtils;
import com.dranenex.app.service.MediaPlaybackService;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final AudioFocusHelper controller;

    public AudioFocusListener(AudioFocusHelper audioFocusHelper) {
        this.controller = audioFocusHelper;
    }

    @Override
    public final void onAudioFocusChange(int i) {
        AudioFocusHelper audioFocusHelper = this.controller;
        if (i != -3) {
            if (i != -2) {
                if (i != -1) {
                    if (i == 1) {
                        LogUtils.d("rkplayer", "AUDIOFOCUS_GAIN");
                        // Restarts only when a transient loss stopped a playing track; the toggle
                        // is skipped if already playing, and the flag is cleared either way so one
                        // loss yields at most one restart.
                        if (audioFocusHelper.resumeOnFocus) {
                            audioFocusHelper.service.getClass();
                            if (!MediaPlaybackService.player.isPlaying()) {
                                audioFocusHelper.service.togglePlayPause();
                            }
                            audioFocusHelper.resumeOnFocus = false;
                            return;
                        }
                        return;
                    }
                    return;
                }
                // Permanent loss: clearing the flag first means a later gain will not restart
                // playback.
                audioFocusHelper.resumeOnFocus = false;
                audioFocusHelper.service.getClass();
                if (MediaPlaybackService.player.isPlaying()) {
                    audioFocusHelper.service.resumePlayback();
                }
                audioFocusHelper.abandonFocus();
                return;
            }
            // Transient loss: the flag records whether something was playing, so a gain after a
            // loss while paused leaves playback alone.
            audioFocusHelper.service.getClass();
            if (MediaPlaybackService.player.isPlaying()) {
                audioFocusHelper.resumeOnFocus = true;
                audioFocusHelper.service.resumePlayback();
            } else {
                audioFocusHelper.resumeOnFocus = false;
            }
            LogUtils.d("dranenex", "AUDIOFOCUS_LOSS_TRANSIENT");
            return;
        }
        // A duck request changes nothing in playback.
        LogUtils.d("dranenex", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
    }
}
