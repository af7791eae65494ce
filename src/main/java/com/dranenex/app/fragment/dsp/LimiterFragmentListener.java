/*
 * Adapts a DspLimiterFragment to the toolbar and knob listener interfaces: menu clicks call
 * onMenuItemSelected and knob changes call onGainChanged. Both are static and both are given the
 * fragment stored at construction as first argument.
 */
package com.dranenex.app.fragment.dsp;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.ui.list.KnobValueListener;

public final class LimiterFragmentListener implements KnobValueListener, Toolbar.OnMenuItemClickListener {

    public final DspLimiterFragment fragment;

    public LimiterFragmentListener(DspLimiterFragment dspLimiterFragment) {

        this.fragment = dspLimiterFragment;
    }

    @Override
    public final boolean onMenuItemClick( MenuItem menuItem) {

        return DspLimiterFragment.onMenuItemSelected(this.fragment, menuItem);
    }

    @Override
    public final void onKnobChanged( int i, Object[] objArr, float f) {

        DspLimiterFragment.onGainChanged(this.fragment, i, objArr, f);
    }
}
