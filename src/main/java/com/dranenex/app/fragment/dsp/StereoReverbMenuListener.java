/*
 * Relays toolbar menu clicks and knob value changes from the stereo reverb screen to
 * DspStereoReverbFragment's static onMenuItemSelected and onParamChanged, passing the stored
 * fragment.
 */
package com.dranenex.app.fragment.dsp;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.ui.list.KnobValueListener;

public final class StereoReverbMenuListener implements Toolbar.OnMenuItemClickListener, KnobValueListener {
    public final DspStereoReverbFragment fragment;

    public StereoReverbMenuListener(DspStereoReverbFragment dspStereoReverbFragment) {
        this.fragment = dspStereoReverbFragment;
    }

    @Override // androidx.appcompat.widget.Toolbar.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        return DspStereoReverbFragment.onMenuItemSelected(this.fragment, menuItem);
    }

    @Override // app.ui.list.KnobValueListener
    public final void onKnobChanged(int i, Object[] objArr, float f) {
        // Index, row data and new value are forwarded exactly as the knob list reports them.
        DspStereoReverbFragment.onParamChanged(this.fragment, i, objArr, f);
    }
}
