/*
 * Relays toolbar clicks and knob changes to DspTimeStrechFragment; that fragment creates one
 * instance for its toolbar and a second as its knob adapter's listener.
 */
package com.dranenex.app.fragment.dsp;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.ui.list.KnobValueListener;

public final class TimeStretchMenuListener implements Toolbar.OnMenuItemClickListener, KnobValueListener {
    public final DspTimeStrechFragment fragment;

    public TimeStretchMenuListener(DspTimeStrechFragment dspTimeStrechFragment) {
        this.fragment = dspTimeStrechFragment;
    }

    @Override // androidx.appcompat.widget.Toolbar.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        return DspTimeStrechFragment.handleMenuItem(this.fragment, menuItem);
    }

    @Override // app.ui.list.KnobValueListener
    public final void onKnobChanged(int i, Object[] objArr, float f) {
        // Ends in handleKnobChange, where index 0 sets tempo and 1 sets pitch once isInit has
        // cleared.
        DspTimeStrechFragment.handleParamChange(this.fragment, i, objArr, f);
    }
}
