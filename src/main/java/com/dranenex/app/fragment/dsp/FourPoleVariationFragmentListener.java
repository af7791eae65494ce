/*
 * Routes knob changes and toolbar menu clicks of a DspFourPoleVariationFragment into its static
 * handleSliderChange and handleMenuItemClick methods. The menu result is returned as given, which
 * tells the toolbar whether the click was consumed.
 */
package com.dranenex.app.fragment.dsp;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.ui.list.KnobValueListener;

public final class FourPoleVariationFragmentListener implements KnobValueListener, Toolbar.OnMenuItemClickListener {

    public final DspFourPoleVariationFragment fragment;

    public FourPoleVariationFragmentListener(DspFourPoleVariationFragment dspFourPoleVariationFragment) {

        this.fragment = dspFourPoleVariationFragment;
    }

    @Override
    public final void onKnobChanged( int i, Object[] objArr, float f) {

        DspFourPoleVariationFragment.handleSliderChange(this.fragment, i, objArr, f);
    }

    @Override
    public final boolean onMenuItemClick( MenuItem menuItem) {

        return DspFourPoleVariationFragment.handleMenuItemClick(this.fragment, menuItem);
    }
}
