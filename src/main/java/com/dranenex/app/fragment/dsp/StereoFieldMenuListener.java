/*
 * Relays toolbar menu clicks and knob value changes from the stereo field screen to
 * DspStereoFieldFragment's static onMenuItemSelected and onWidthChanged, passing the stored
 * fragment.
 */
package com.dranenex.app.fragment.dsp;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.ui.list.KnobValueListener;

public final class StereoFieldMenuListener implements Toolbar.OnMenuItemClickListener, KnobValueListener {
    public final DspStereoFieldFragment fragment;

    public StereoFieldMenuListener(DspStereoFieldFragment dspStereoFieldFragment) {
        this.fragment = dspStereoFieldFragment;
    }

    @Override // androidx.appcompat.widget.Toolbar.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        return DspStereoFieldFragment.onMenuItemSelected(this.fragment, menuItem);
    }

    @Override // app.ui.list.KnobValueListener
    public final void onKnobChanged(int i, Object[] objArr, float f) {
        // Every knob on the screen reports here, and the index argument tells the handler which
        // one moved.
        DspStereoFieldFragment.onWidthChanged(this.fragment, i, objArr, f);
    }
}
