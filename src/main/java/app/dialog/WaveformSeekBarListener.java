/*
 * Callback receiving the WaveformSeekBar, an int and a boolean on progress changes.
 */
package app.dialog;

import com.dranenex.app.components.WaveformSeekBar;

public interface WaveformSeekBarListener {
    void onProgressChanged(WaveformSeekBar waveformSeekBar, int i, boolean z);
}
