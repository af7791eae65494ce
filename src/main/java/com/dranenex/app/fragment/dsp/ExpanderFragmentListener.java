/*
 * One adapter object for a DspExpanderFragment: menu clicks go to handleMenuItemClick and knob
 * changes to handleSliderChange. Both are static and receive the fragment captured at construction
 * as their first argument.
 */
package com.dranenex.app.fragment.dsp;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.ui.list.KnobValueListener;

public final class ExpanderFragmentListener implements KnobValueListener, Toolbar.OnMenuItemClickListener {

    public final DspExpanderFragment fragment;

    public ExpanderFragmentListener(DspExpanderFragment dspExpanderFragment) {

        this.fragment = dspExpanderFragment;
    }

    @Override
    public final boolean onMenuItemClick( MenuItem menuItem) {

        return DspExpanderFragment.handleMenuItemClick(this.fragment, menuItem);
    }

    @Override
    public final void onKnobChanged( int i, Object[] objArr, float f) {

        DspExpanderFragment.handleSliderChange(this.fragment, i, objArr, f);
    }
}
