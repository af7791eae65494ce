/*
 * Routes a toggle on the ambisonic screen to one of the static DspAmbisonicFragment handlers,
 * chosen by an integer fixed when the listener is built. Each toggle view gets its own instance
 * carrying its slot number, and the chosen handler receives the button and its new checked state
 * unchanged. The slot numbers are a contract with whoever creates these listeners: reordering the
 * cases changes which setting a given view drives.
 */
package com.dranenex.app.fragment.dsp;

import android.widget.CompoundButton;

public final class AmbisonicCheckListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Slot number set by whoever creates the listener; it is final, so a view keeps the same
     * target for the listener's lifetime.
     */
    public final int index;

    /**
     * Any int is accepted here with no range check; the default case below absorbs unknown values.
     */
    public AmbisonicCheckListener(int i) {
        this.index = i;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Cases 0 to 28 each name one handler, and the order does not simply follow direction:
        // slot 20 goes to lowpass, 21 and 22 to the right back-down pair, and 23 to binaural.
        switch (this.index) {
            case 0:
                DspAmbisonicFragment.onDownChanged(compoundButton, z);
                break;
            case 1:
                DspAmbisonicFragment.onDownSurroundChanged(compoundButton, z);
                break;
            case 2:
                DspAmbisonicFragment.onLeftChanged(compoundButton, z);
                break;
            case 3:
                DspAmbisonicFragment.onLeftSurroundChanged(compoundButton, z);
                break;
            case 4:
                DspAmbisonicFragment.onRightChanged(compoundButton, z);
                break;
            case 5:
                DspAmbisonicFragment.onRightSurroundChanged(compoundButton, z);
                break;
            case 6:
                DspAmbisonicFragment.onLeftUpChanged(compoundButton, z);
                break;
            case 7:
                DspAmbisonicFragment.onLeftUpSurroundChanged(compoundButton, z);
                break;
            case 8:
                DspAmbisonicFragment.onLeftDownChanged(compoundButton, z);
                break;
            case 9:
                DspAmbisonicFragment.onLeftDownSurroundChanged(compoundButton, z);
                break;
            case 10:
                DspAmbisonicFragment.onRightUpChanged(compoundButton, z);
                break;
            case 11:
                DspAmbisonicFragment.onRightUpSurroundChanged(compoundButton, z);
                break;
            case 12:
                DspAmbisonicFragment.onRightDownChanged(compoundButton, z);
                break;
            case 13:
                DspAmbisonicFragment.onRightDownSurroundChanged(compoundButton, z);
                break;
            case 14:
                DspAmbisonicFragment.onLeftBackUpChanged(compoundButton, z);
                break;
            case 15:
                DspAmbisonicFragment.onLeftBackUpSurroundChanged(compoundButton, z);
                break;
            case 16:
                DspAmbisonicFragment.onLeftBackDownChanged(compoundButton, z);
                break;
            case 17:
                DspAmbisonicFragment.onLeftBackDownSurroundChanged(compoundButton, z);
                break;
            case 18:
                DspAmbisonicFragment.onRightBackUpChanged(compoundButton, z);
                break;
            case 19:
                DspAmbisonicFragment.onRightBackUpSurroundChanged(compoundButton, z);
                break;
            case 20:
                DspAmbisonicFragment.onLowpassChanged(compoundButton, z);
                break;
            case 21:
                DspAmbisonicFragment.onRightBackDownChanged(compoundButton, z);
                break;
            case 22:
                DspAmbisonicFragment.onRightBackDownSurroundChanged(compoundButton, z);
                break;
            case 23:
                DspAmbisonicFragment.onBinauralChanged(compoundButton, z);
                break;
            case 24:
                DspAmbisonicFragment.onCenterChanged(compoundButton, z);
                break;
            case 25:
                DspAmbisonicFragment.onCenterSurroundChanged(compoundButton, z);
                break;
            case 26:
                DspAmbisonicFragment.onBackChanged(compoundButton, z);
                break;
            case 27:
                DspAmbisonicFragment.onBackSurroundChanged(compoundButton, z);
                break;
            case 28:
                DspAmbisonicFragment.onUpChanged(compoundButton, z);
                break;
            // Every value not matched above lands here, so slot 29 reaches the up-surround
            // handler, and so would 30, -1 or any other stray number, with no error raised.
            default:
                DspAmbisonicFragment.onUpSurroundChanged(compoundButton, z);
                break;
        }
    }
}
