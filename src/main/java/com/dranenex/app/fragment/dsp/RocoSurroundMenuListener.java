/*
 * Relays knob changes and toolbar menu clicks from the Roco surround screen to
 * DspRocoSurroundFragment's static handleSliderChange and handleMenuItem, passing along the
 * fragment stored at construction.
 */
package com.dranenex.app.fragment.dsp;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.ui.list.KnobValueListener;

public final class RocoSurroundMenuListener implements KnobValueListener, Toolbar.OnMenuItemClickListener {
    public final DspRocoSurroundFragment fragment;

    public RocoSurroundMenuListener(DspRocoSurroundFragment dspRocoSurroundFragment) {
        this.fragment = dspRocoSurroundFragment;
    }

    @Override // app.ui.list.KnobValueListener
    public final void onKnobChanged(int i, Object[] objArr, float f) {
        // Index, row data and new value reach the fragment unchanged.
        DspRocoSurroundFragment.handleSliderChange(this.fragment, i, objArr, f);
    }

    @Override // androidx.appcompat.widget.Toolbar.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        return DspRocoSurroundFragment.handleMenuItem(this.fragment, menuItem);
    }
}
