/*
 * Lets a DspDifferentSurroundFragment receive toolbar menu clicks and knob changes through one
 * object, with both calls forwarded to static fragment methods.
 */
package com.dranenex.app.fragment.dsp;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.ui.list.KnobValueListener;

public final class DifferentSurroundFragmentListener implements KnobValueListener, Toolbar.OnMenuItemClickListener {

    public final DspDifferentSurroundFragment fragment;

    public DifferentSurroundFragmentListener(DspDifferentSurroundFragment dspDifferentSurroundFragment) {

        this.fragment = dspDifferentSurroundFragment;
    }

    @Override
    public final boolean onMenuItemClick( MenuItem menuItem) {

        // The fragment's boolean is returned unchanged, and it tells the toolbar whether the item
        // was handled.
        return DspDifferentSurroundFragment.onMenuItemClick(this.fragment, menuItem);
    }

    @Override
    public final void onKnobChanged( int i, Object[] objArr, float f) {

        DspDifferentSurroundFragment.onSliderChanged(this.fragment, i, objArr, f);
    }
}
