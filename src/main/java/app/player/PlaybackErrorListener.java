package app.player;

/**
 * Marks the object that hears about player failures (PlaybackController.adapter); prepare casts it
 * to MediaPlaybackService.
 */
public interface PlaybackErrorListener {
}
