/*
 * Routes view clicks to a DspImpulseFragment by the index fixed at construction. Index 0 runs
 * onChooseFileClicked and every other index, such as 1, runs onNavigationClicked; each receives
 * the fragment and the clicked view.
 */
package com.dranenex.app.fragment.dsp;

import android.view.View;

public final class ImpulseFragmentClickListener implements View.OnClickListener {

    public final int index;

    public final DspImpulseFragment fragment;

    public ImpulseFragmentClickListener(DspImpulseFragment dspImpulseFragment, int i) {

        this.index = i;
        this.fragment = dspImpulseFragment;
    }

    @Override
    public final void onClick( View view) {

        int i = this.index;
        DspImpulseFragment dspImpulseFragment = this.fragment;
        switch (i) {
            case 0:
                DspImpulseFragment.onChooseFileClicked(dspImpulseFragment, view);
                return;
            default:
                DspImpulseFragment.onNavigationClicked(dspImpulseFragment, view);
                return;
        }
    }
}
