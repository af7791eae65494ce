/*
 * Feeds values picked in dialogs and lists back into a DspParametricEqFragment. change() uses the
 * index fixed at construction to choose the target: 1 goes to onFreqChanged, 2 to onGainChanged,
 * and everything else, including 0, to onQChanged. applyBand and applyAutoeq pass their object
 * straight to the fragment.
 */
package com.dranenex.app.fragment.dsp;

import com.dranenex.app.model.AppAutoeq;
import com.dranenex.app.model.Band;

import app.dialog.ValueListener;

public final class ParametricEqFragmentListener implements ValueListener {

    public final int index;

    public final DspParametricEqFragment fragment;

    public ParametricEqFragmentListener(DspParametricEqFragment dspParametricEqFragment, int i) {

        this.index = i;
        this.fragment = dspParametricEqFragment;
    }

    /**
     * Hands a chosen band directly to onBandSelected.
     */
    public final void applyBand( Band band) {

        DspParametricEqFragment.onBandSelected(this.fragment, band);
    }

    /**
     * A tapped Auto EQ profile (AutoeqListAdapter rows); the index is ignored here too.
     */
    public final void applyAutoeq(AppAutoeq appAutoeq) {

        DspParametricEqFragment.onAutoEqItemSelected(this.fragment, appAutoeq);
    }

    @Override
    public final void change(float f) {

        int i = this.index;
        DspParametricEqFragment dspParametricEqFragment = this.fragment;
        switch (i) {
            case 1:
                DspParametricEqFragment.onFreqChanged(dspParametricEqFragment, f);
                return;
            case 2:
                DspParametricEqFragment.onGainChanged(dspParametricEqFragment, f);
                return;
            // An index of 0 or 3, for example, also lands here.
            default:
                DspParametricEqFragment.onQChanged(dspParametricEqFragment, f);
                return;
        }
    }
}
