/*
 * Connects a DspHaasSurroundFragment to toolbar menu clicks and knob changes. Menu clicks go to
 * onMenuItemClick, whose boolean is returned unchanged; knob changes go to onParamChanged with the
 * knob's three arguments untouched.
 */
package com.dranenex.app.fragment.dsp;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.ui.list.KnobValueListener;

public final class HaasSurroundFragmentListener implements KnobValueListener, Toolbar.OnMenuItemClickListener {

    public final DspHaasSurroundFragment fragment;

    public HaasSurroundFragmentListener(DspHaasSurroundFragment dspHaasSurroundFragment) {

        this.fragment = dspHaasSurroundFragment;
    }

    @Override
    public final boolean onMenuItemClick( MenuItem menuItem) {

        return DspHaasSurroundFragment.onMenuItemClick(this.fragment, menuItem);
    }

    @Override
    public final void onKnobChanged( int i, Object[] objArr, float f) {

        DspHaasSurroundFragment.onParamChanged(this.fragment, i, objArr, f);
    }
}
