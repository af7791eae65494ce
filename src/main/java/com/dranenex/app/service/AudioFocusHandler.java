/*
 * Reacts to audio focus changes for the music service it is given, reading and writing that
 * service's player, focus flags and audio manager directly. A transient loss pauses playing audio
 * and marks it for resuming, and a later gain resumes only when that mark is set. A permanent loss
 * pauses, abandons focus and lets requestAudioFocus ask again. Ducking is only logged.
 */
package com.dranenex.app.service;

import android.media.AudioManager;

import com.blankj.utilcode.util.LogUtils;

public final class AudioFocusHandler implements AudioManager.OnAudioFocusChangeListener{
    private final MusicService service;

    public AudioFocusHandler(MusicService service) {
        this.service = service;
    }


    @Override
    public void onAudioFocusChange(int focusChange) {

        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                LogUtils.i("rkplayer", "AUDIOFOCUS_GAIN");
                // Resumes only after a transient loss that paused playing audio; the isPlaying
                // check matters because togglePlayPause would pause instead if audio were already
                // running.
                if (service.resumeAfterFocusLoss) {
                    if (!service.player.isPlaying()) {
                        service.togglePlayPause();
                    }
                    service.resumeAfterFocusLoss = false;
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                service.resumeAfterFocusLoss = false;
                if (service.player.isPlaying()) {
                    service.pausePlayback();
                }
                service.audioManager.abandonAudioFocus(service.focusListener);
                // Re-arms requestAudioFocus, which refuses to ask again while this flag is false.
                service.canRequestFocus = true;
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (service.player.isPlaying()) {
                    service.resumeAfterFocusLoss = true;
                    service.pausePlayback();
                } else {
                    service.resumeAfterFocusLoss = false;
                }
                LogUtils.i("rkplayer", "AUDIOFOCUS_LOSS_TRANSIENT");
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                LogUtils.i("rkplayer", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                break;
        }
    }
}
