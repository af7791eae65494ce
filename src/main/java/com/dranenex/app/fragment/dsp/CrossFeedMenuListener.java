/*
 * Relays toolbar menu clicks and knob value changes from the cross-feed screen to
 * DspCrossFeedFragment's static handlers, passing the fragment held since construction.
 */
package com.dranenex.app.fragment.dsp;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.ui.list.KnobValueListener;

public final class CrossFeedMenuListener implements Toolbar.OnMenuItemClickListener, KnobValueListener {
    public final DspCrossFeedFragment fragment;

    public CrossFeedMenuListener(DspCrossFeedFragment dspCrossFeedFragment) {
        this.fragment = dspCrossFeedFragment;
    }

    @Override // androidx.appcompat.widget.Toolbar.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        return DspCrossFeedFragment.onMenuItemClick(this.fragment, menuItem);
    }

    @Override // app.ui.list.KnobValueListener
    public final void onKnobChanged(int i, Object[] objArr, float f) {
        // Knob index, the row's data array and the new float value are passed on exactly as
        // received.
        DspCrossFeedFragment.onParamChanged(this.fragment, i, objArr, f);
    }
}
