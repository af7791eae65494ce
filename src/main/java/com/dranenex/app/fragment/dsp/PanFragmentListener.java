/*
 * Forwards toolbar menu clicks and knob changes of a DspPanFragment to its static handleMenuItem
 * and handleSliderChange methods, with the stored fragment as first argument and the callback
 * arguments unchanged.
 */
package com.dranenex.app.fragment.dsp;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.ui.list.KnobValueListener;

public final class PanFragmentListener implements Toolbar.OnMenuItemClickListener, KnobValueListener {

    public final DspPanFragment fragment;

    public PanFragmentListener(DspPanFragment dspPanFragment) {

        this.fragment = dspPanFragment;
    }

    @Override
    public final boolean onMenuItemClick( MenuItem menuItem) {

        return DspPanFragment.handleMenuItem(this.fragment, menuItem);
    }

    @Override
    public final void onKnobChanged( int i, Object[] objArr, float f) {

        DspPanFragment.handleSliderChange(this.fragment, i, objArr, f);
    }
}
