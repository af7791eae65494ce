package app.player;

/**
 * Told by the player when a track has played to its end; MediaPlaybackService implements it.
 */
public interface PlaybackListener {
    void onTrackCompleted();
}
