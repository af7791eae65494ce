/*
 * Relays a toggle to a static handler on one of several fragments, picked by the index given at
 * construction. Although it sits beside the compressor screen, it also serves the DC remove,
 * different surround and impulse screens.
 */
package com.dranenex.app.fragment.dsp;

import android.widget.CompoundButton;

public final class CompressorCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int index;

    public CompressorCheckListener(int i) {
        this.index = i;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Indices 0 to 2 belong to the compressor screen, 3 to DC remove and 4 to different
        // surround.
        switch (this.index) {
            case 0:
                DspCompressorFragment.onStereoCheckedChanged(compoundButton, z);
                break;
            case 1:
                DspCompressorFragment.onAutoOutputCheckedChanged(compoundButton, z);
                break;
            case 2:
                DspCompressorFragment.onPeakCheckedChanged(compoundButton, z);
                break;
            case 3:
                DspDCRemoveFragment.onOptionCheckedChanged(compoundButton, z);
                break;
            case 4:
                DspDifferentSurroundFragment.onDirectionChanged(compoundButton, z);
                break;
            // Any other index, 5 or higher and negatives too, toggles impulse normalize.
            default:
                DspImpulseFragment.onNormalizeChanged(compoundButton, z);
                break;
        }
    }
}
