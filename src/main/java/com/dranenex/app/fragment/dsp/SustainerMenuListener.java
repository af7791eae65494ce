/*
 * Relays toolbar clicks and knob changes to DspSustainerFragment; the fragment creates one
 * instance for its toolbar and another as its knob adapter's listener, both holding the same
 * fragment.
 */
package com.dranenex.app.fragment.dsp;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.ui.list.KnobValueListener;

public final class SustainerMenuListener implements Toolbar.OnMenuItemClickListener, KnobValueListener {
    public final DspSustainerFragment fragment;

    public SustainerMenuListener(DspSustainerFragment dspSustainerFragment) {
        this.fragment = dspSustainerFragment;
    }

    @Override // androidx.appcompat.widget.Toolbar.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        return DspSustainerFragment.handleMenuItem(this.fragment, menuItem);
    }

    @Override // app.ui.list.KnobValueListener
    public final void onKnobChanged(int i, Object[] objArr, float f) {
        // Knob moves end in handleKnobChange, which does nothing until the fragment's isInit flag
        // clears.
        DspSustainerFragment.handleParamChange(this.fragment, i, objArr, f);
    }
}
