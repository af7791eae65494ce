/*
 * Passes toolbar menu clicks and knob changes for a DspGateFragment to its static
 * handleMenuItemClick and handleSliderChange. The fragment held in the final field is added as the
 * first argument of each call.
 */
package com.dranenex.app.fragment.dsp;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.ui.list.KnobValueListener;

public final class GateFragmentListener implements Toolbar.OnMenuItemClickListener, KnobValueListener {

    public final DspGateFragment fragment;

    public GateFragmentListener( DspGateFragment dspGateFragment) {

        this.fragment = dspGateFragment;
    }

    @Override
    public final boolean onMenuItemClick( MenuItem menuItem) {

        return DspGateFragment.handleMenuItemClick(this.fragment, menuItem);
    }

    @Override
    public final void onKnobChanged( int i, Object[] objArr, float f) {

        DspGateFragment.handleSliderChange(this.fragment, i, objArr, f);
    }
}
