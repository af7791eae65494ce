package com.dranenex.app.fragment.dsp;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

/**
 * Forwarder for DspSeFragment's toolbar menu and band rows. It does not implement KnobValueListener and cannot be
 * used as a knob listener.
 */
public final class SeMenuListener implements Toolbar.OnMenuItemClickListener {
    public final DspSeFragment fragment;

    public SeMenuListener(DspSeFragment dspSeFragment) {
        this.fragment = dspSeFragment;
    }

    @Override // androidx.appcompat.widget.Toolbar.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        return DspSeFragment.onMenuItemSelected(this.fragment, menuItem);
    }

    /**
     * A band row of CheckableAdapter was ticked or cleared; index is the row's position.
     */
    public final void onBandToggled(int index, boolean checked) {
        DspSeFragment.onBandToggled(this.fragment, index, checked);
    }
}
