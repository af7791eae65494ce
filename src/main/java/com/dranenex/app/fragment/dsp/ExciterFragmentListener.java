/*
 * Forwards toolbar menu clicks and knob changes for a DspExciterFragment to its static
 * onMenuItemClick and onSliderChanged methods. The stored fragment goes first and the callback's
 * own arguments follow unchanged.
 */
package com.dranenex.app.fragment.dsp;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.ui.list.KnobValueListener;

public final class ExciterFragmentListener implements KnobValueListener, Toolbar.OnMenuItemClickListener {

    public final DspExciterFragment fragment;

    public ExciterFragmentListener(DspExciterFragment dspExciterFragment) {

        this.fragment = dspExciterFragment;
    }

    @Override
    public final boolean onMenuItemClick( MenuItem menuItem) {

        return DspExciterFragment.onMenuItemClick(this.fragment, menuItem);
    }

    @Override
    public final void onKnobChanged( int i, Object[] objArr, float f) {

        DspExciterFragment.onSliderChanged(this.fragment, i, objArr, f);
    }
}
