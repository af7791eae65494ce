/*
 * Bridges one DspDelayReverbFragment to the toolbar and knob callback interfaces. Each callback
 * calls a static fragment method, passing the stored fragment as an extra first argument: menu
 * clicks reach onMenuItemClick and knob changes reach onSliderChanged.
 */
package com.dranenex.app.fragment.dsp;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.ui.list.KnobValueListener;

public final class DelayReverbFragmentListener implements KnobValueListener, Toolbar.OnMenuItemClickListener {

    public final DspDelayReverbFragment fragment;

    public DelayReverbFragmentListener( DspDelayReverbFragment dspDelayReverbFragment) {

        this.fragment = dspDelayReverbFragment;
    }

    @Override
    public final boolean onMenuItemClick( MenuItem menuItem) {

        return DspDelayReverbFragment.onMenuItemClick(this.fragment, menuItem);
    }

    @Override
    public final void onKnobChanged( int i, Object[] objArr, float f) {

        DspDelayReverbFragment.onSliderChanged(this.fragment, i, objArr, f);
    }
}
