package app.player;

/**
 * Told when playback starts, stops or seeks (PlaybackController.serviceListener).
 */
public interface PlaybackProgressListener {
    void onPlaybackStarted(PlaybackController playback);
}
