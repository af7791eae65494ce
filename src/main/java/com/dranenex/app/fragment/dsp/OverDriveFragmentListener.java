/*
 * For a DspOverDriveFragment, turns toolbar menu clicks into calls to its static
 * onMenuItemSelected and knob changes into calls to onDriveChanged. Each call is prefixed with the
 * fragment captured by the constructor.
 */
package com.dranenex.app.fragment.dsp;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.ui.list.KnobValueListener;

public final class OverDriveFragmentListener implements KnobValueListener, Toolbar.OnMenuItemClickListener {

    public final DspOverDriveFragment fragment;

    public OverDriveFragmentListener(DspOverDriveFragment dspOverDriveFragment) {

        this.fragment = dspOverDriveFragment;
    }

    @Override
    public final boolean onMenuItemClick( MenuItem menuItem) {

        return DspOverDriveFragment.onMenuItemSelected(this.fragment, menuItem);
    }

    @Override
    public final void onKnobChanged( int i, Object[] objArr, float f) {

        DspOverDriveFragment.onDriveChanged(this.fragment, i, objArr, f);
    }
}
