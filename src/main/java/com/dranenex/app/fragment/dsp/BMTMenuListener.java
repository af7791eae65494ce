/*
 * Forwards two kinds of events from the BMT screen to static methods of DspBMTFragment, along with
 * the fragment it was built with: toolbar menu clicks and knob value changes.
 */
package com.dranenex.app.fragment.dsp;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.ui.list.KnobValueListener;

public final class BMTMenuListener implements KnobValueListener, Toolbar.OnMenuItemClickListener {
    public final DspBMTFragment fragment;

    public BMTMenuListener(DspBMTFragment dspBMTFragment) {
        this.fragment = dspBMTFragment;
    }

    @Override // app.ui.list.KnobValueListener
    public final void onKnobChanged(int i, Object[] objArr, float f) {
        // The knob's position, its row data and the new value pass through unchanged.
        DspBMTFragment.onGainChanged(this.fragment, i, objArr, f);
    }

    @Override // androidx.appcompat.widget.Toolbar.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        return DspBMTFragment.onMenuItemClick(this.fragment, menuItem);
    }
}
