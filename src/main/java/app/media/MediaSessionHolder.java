/*
 * Plain holder that groups the media session, its playback state builder and the playback service
 * that MediaButtonCallback forwards commands to.
 */
package app.media;

import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.dranenex.app.service.MediaPlaybackService;

public final class MediaSessionHolder {
    public MediaSessionCompat mediaSession;
    public PlaybackStateCompat.Builder stateBuilder;
    public MediaPlaybackService service;
}
