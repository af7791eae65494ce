/*
 * Sends a click to one of three static handlers of DspSeFragment (info, hifi or navigation),
 * chosen by an index set at construction.
 */
package com.dranenex.app.fragment.dsp;

import android.view.View;

public final class SeClickListener implements View.OnClickListener {
    public final int index;
    public final DspSeFragment fragment;

    public SeClickListener(DspSeFragment dspSeFragment, int i) {
        this.index = i;
        this.fragment = dspSeFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.index;
        DspSeFragment dspSeFragment = this.fragment;
        switch (i) {
            case 0:
                DspSeFragment.onInfoClick(dspSeFragment, view);
                break;
            case 1:
                DspSeFragment.onHifiClick(dspSeFragment, view);
                break;
            // Indices other than 0 and 1 go to navigation, so this branch handles 2 and any stray
            // value.
            default:
                DspSeFragment.onNavigationClick(dspSeFragment, view);
                break;
        }
    }
}
