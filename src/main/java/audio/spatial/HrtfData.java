package audio.spatial;

/**
 * One measured head-related impulse response pair and the direction it was measured from
 * (azimuth counter-clockwise from the front, elevation up from the horizon, in degrees).
 */
public final class HrtfData {
    public float azimuth;
    public float elevation;
    public float[] left;
    public float[] right;
}
