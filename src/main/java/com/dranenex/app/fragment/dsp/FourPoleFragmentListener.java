/*
 * Serves a DspFourPoleFragment as both knob listener and toolbar menu listener. Each callback
 * calls the matching static handler, handleSliderChange or handleMenuItemClick, with the stored
 * fragment followed by the original arguments.
 */
package com.dranenex.app.fragment.dsp;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.ui.list.KnobValueListener;

public final class FourPoleFragmentListener implements KnobValueListener, Toolbar.OnMenuItemClickListener {

    public final DspFourPoleFragment fragment;

    public FourPoleFragmentListener(DspFourPoleFragment dspFourPoleFragment) {

        this.fragment = dspFourPoleFragment;
    }

    @Override
    public final void onKnobChanged( int i, Object[] objArr, float f) {

        DspFourPoleFragment.handleSliderChange(this.fragment, i, objArr, f);
    }

    @Override
    public final boolean onMenuItemClick( MenuItem menuItem) {

        return DspFourPoleFragment.handleMenuItemClick(this.fragment, menuItem);
    }
}
