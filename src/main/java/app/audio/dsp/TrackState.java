/*
 * Mutable holder for one track's activity, mute, peak level, clock and timestamp.
 */
package app.audio.dsp;

import app.dialog.ActionListener;

public final class TrackState {
    public boolean isActive;
    public ActionListener clock;
    public float peakLevel;
    public boolean isMuted;
    public long timestampMs;
}
