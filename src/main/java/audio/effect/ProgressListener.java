package audio.effect;

/**
 * What the offline render reports its progress to (see DspThread.progressListener).
 */
public interface ProgressListener {
}
