/*
 * Relays a click to one of three static handlers on DspParametricEqFragment, chosen by an index
 * fixed at construction, and passes the stored fragment and the clicked view.
 */
package com.dranenex.app.fragment.dsp;

import android.view.View;

public final class ParametricEqClickListener implements View.OnClickListener {
    public final int index;
    public final DspParametricEqFragment fragment;

    public ParametricEqClickListener(DspParametricEqFragment dspParametricEqFragment, int i) {
        this.index = i;
        this.fragment = dspParametricEqFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.index;
        DspParametricEqFragment dspParametricEqFragment = this.fragment;
        switch (i) {
            case 0:
                DspParametricEqFragment.onPrimaryClick(dspParametricEqFragment, view);
                break;
            case 1:
                DspParametricEqFragment.onSecondaryClick(dspParametricEqFragment, view);
                break;
            // Any index other than 0 or 1 reaches onDefaultClick.
            default:
                DspParametricEqFragment.onDefaultClick(dspParametricEqFragment, view);
                break;
        }
    }
}
