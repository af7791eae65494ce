/*
 * Dialog button listener for a DspParametricEqFragment whose constructor index selects the action:
 * 0 calls confirmDeleteBandFromList, and any other index calls confirmDeleteBand. The dialog and
 * the clicked button value are passed on untouched, so the fragment decides what the button means.
 */
package com.dranenex.app.fragment.dsp;

import android.content.DialogInterface;

public final class ParametricEqFragmentClickListener implements DialogInterface.OnClickListener {

    public final int index;

    public final DspParametricEqFragment fragment;

    public ParametricEqFragmentClickListener(DspParametricEqFragment dspParametricEqFragment, int i) {

        this.index = i;
        this.fragment = dspParametricEqFragment;
    }

    @Override
    public final void onClick( DialogInterface dialogInterface, int i) {

        int i2 = this.index;
        DspParametricEqFragment dspParametricEqFragment = this.fragment;
        switch (i2) {
            case 0:
                DspParametricEqFragment.confirmDeleteBandFromList(dspParametricEqFragment, dialogInterface, i);
                return;
            default:
                DspParametricEqFragment.confirmDeleteBand(dspParametricEqFragment, dialogInterface, i);
                return;
        }
    }
}
