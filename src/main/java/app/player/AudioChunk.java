package app.player;

/**
 * Queue entry from DecodeThread: processed samples plus their frame timestamp.
 */
public final class AudioChunk {

    /**
     * Processed PCM samples of one decoded frame.
     */
    public float[] samples;

    /**
     * Timestamp of the decoded frame.
     */
    public long timestamp;
}
