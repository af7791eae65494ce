package compat;

import android.media.AudioFocusRequest;
import android.media.AudioManager;

/** API 26 audio-focus call kept apart for older devices (used only from API 26 on). */
public final class AudioFocusHelper {

    private AudioFocusHelper() {
    }

    public static int abandonAudioFocusRequest(AudioManager audioManager, AudioFocusRequest request) {
        return audioManager.abandonAudioFocusRequest(request);
    }
}
