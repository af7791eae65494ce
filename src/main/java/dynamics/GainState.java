package dynamics;

/**
 * Running state of the automatic gain control: the gain limits, the level it aims for, the held
 * peak and the gain now applied and aimed at.
 */
public final class GainState {
    public float minGain;
    public float maxGain;
    public float targetLevel;
    public float peak;
    public float targetGain;
    public float currentGain;
}
