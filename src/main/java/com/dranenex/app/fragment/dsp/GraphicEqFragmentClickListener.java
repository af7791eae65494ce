/*
 * Routes view clicks to a DspGraphicEqFragment, choosing the handler by the index fixed at
 * construction. Index 0 runs onNavigationClick, and any other value, for example 1, runs
 * onResetPreampClick; the clicked view is passed along.
 */
package com.dranenex.app.fragment.dsp;

import android.view.View;

public final class GraphicEqFragmentClickListener implements View.OnClickListener {

    public final int index;

    public final DspGraphicEqFragment fragment;

    public GraphicEqFragmentClickListener(DspGraphicEqFragment dspGraphicEqFragment, int i) {

        this.index = i;
        this.fragment = dspGraphicEqFragment;
    }

    @Override
    public final void onClick( View view) {

        int i = this.index;
        DspGraphicEqFragment dspGraphicEqFragment = this.fragment;
        switch (i) {
            case 0:
                DspGraphicEqFragment.onNavigationClick(dspGraphicEqFragment, view);
                return;
            default:
                DspGraphicEqFragment.onResetPreampClick(dspGraphicEqFragment, view);
                return;
        }
    }
}
