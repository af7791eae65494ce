/*
 * Connects DspCompressorFragment's toolbar and knob list back to that fragment: menu clicks go to
 * handleMenuItem and knob moves to onSliderChanged, each with the stored fragment as the first
 * argument.
 */
package com.dranenex.app.fragment.dsp;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.ui.list.KnobValueListener;

public final class CompressorMenuListener implements Toolbar.OnMenuItemClickListener, KnobValueListener {
    public final DspCompressorFragment fragment;

    public CompressorMenuListener(DspCompressorFragment dspCompressorFragment) {
        this.fragment = dspCompressorFragment;
    }

    @Override // androidx.appcompat.widget.Toolbar.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // The boolean returned tells the toolbar whether the click was handled.
        return DspCompressorFragment.handleMenuItem(this.fragment, menuItem);
    }

    @Override // app.ui.list.KnobValueListener
    public final void onKnobChanged(int i, Object[] objArr, float f) {
        DspCompressorFragment.onSliderChanged(this.fragment, i, objArr, f);
    }
}
