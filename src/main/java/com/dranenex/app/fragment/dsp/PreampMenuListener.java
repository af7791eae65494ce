/*
 * Relays knob changes and toolbar menu clicks from the preamp screen to DspPreampFragment's static
 * handleSliderChange and handleMenuItem, passing the fragment held since construction.
 */
package com.dranenex.app.fragment.dsp;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.ui.list.KnobValueListener;

public final class PreampMenuListener implements Toolbar.OnMenuItemClickListener, KnobValueListener {
    public final DspPreampFragment fragment;

    public PreampMenuListener(DspPreampFragment dspPreampFragment) {
        this.fragment = dspPreampFragment;
    }

    @Override // app.ui.list.KnobValueListener
    public final void onKnobChanged(int i, Object[] objArr, float f) {
        DspPreampFragment.handleSliderChange(this.fragment, i, objArr, f);
    }

    @Override // androidx.appcompat.widget.Toolbar.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // The handler's result is returned to the toolbar as its handled flag.
        return DspPreampFragment.handleMenuItem(this.fragment, menuItem);
    }
}
