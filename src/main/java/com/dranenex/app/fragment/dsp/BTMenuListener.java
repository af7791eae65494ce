/*
 * Relays toolbar menu clicks and knob value changes from the BT screen to static methods of
 * DspBTFragment, along with the fragment instance stored at construction.
 */
package com.dranenex.app.fragment.dsp;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.ui.list.KnobValueListener;

public final class BTMenuListener implements Toolbar.OnMenuItemClickListener, KnobValueListener {
    public final DspBTFragment fragment;

    public BTMenuListener(DspBTFragment dspBTFragment) {
        this.fragment = dspBTFragment;
    }

    @Override // androidx.appcompat.widget.Toolbar.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // Whatever the fragment returns is handed back to the toolbar as the click result.
        return DspBTFragment.onMenuItemClick(this.fragment, menuItem);
    }

    @Override // app.ui.list.KnobValueListener
    public final void onKnobChanged(int i, Object[] objArr, float f) {
        DspBTFragment.onGainChanged(this.fragment, i, objArr, f);
    }
}
