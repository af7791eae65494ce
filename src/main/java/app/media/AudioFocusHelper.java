/*
 * Requests and releases audio focus for playback. On API 26 and above it uses the
 * AudioFocusRequest API, and below that it uses the older listener-based calls. requestFocus does
 * nothing when the stored audioFocusKey preference is false; otherwise it asks for full focus for
 * music. On API 26+, abandonFocus can only release the request that an earlier requestFocus
 * stored, so without one it has no effect there. The audioManager, focusListener and service
 * fields must be set by the owner before either method runs.
 */
package app.media;

import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.dranenex.app.service.MediaPlaybackService;

public final class AudioFocusHelper {
    public AudioManager audioManager;
    public AudioFocusRequest focusRequest;
    public AudioFocusListener focusListener;
    public MediaPlaybackService service;
    /**
     * Set by AudioFocusListener when a transient loss stops a playing track, and read when focus
     * comes back.
     */
    public boolean resumeOnFocus;

    public final void abandonFocus() {
        int i = Build.VERSION.SDK_INT;
        AudioManager audioManager = this.audioManager;
        if (i >= 26) {
            if (this.focusRequest != null) {
                audioManager.abandonAudioFocusRequest(this.focusRequest);
            }
        } else {
            audioManager.abandonAudioFocus(this.focusListener);
        }
    }

    public final void requestFocus() {
        // The preference defaults to true, so focus is requested unless the user turned it off.
        if (!SPStaticUtils.getBoolean("audioFocusKey", true)) {
            return;
        }
        int i = Build.VERSION.SDK_INT;
        AudioManager audioManager = this.audioManager;
        AudioFocusListener l = this.focusListener;
        // On API 26+ the built request is kept in focusRequest so abandonFocus releases the same
        // object; below 26 the legacy call passes stream 3 (STREAM_MUSIC) and hint 1
        // (AUDIOFOCUS_GAIN) with the same listener.
        int requestAudioFocus = i >= 26 ? audioManager.requestAudioFocus(this.focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()).setOnAudioFocusChangeListener(l).build()) : audioManager.requestAudioFocus(l, 3, 1);
        // 1 is AUDIOFOCUS_REQUEST_GRANTED; other results are not logged.
        if (requestAudioFocus == 1) {
            LogUtils.i("dranenex", "申请音频焦点成功");
        }
    }
}
