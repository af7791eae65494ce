/*
 * Relays knob changes and toolbar menu clicks from the DC remove screen to static handlers on
 * DspDCRemoveFragment, passing the fragment held since construction.
 */
package com.dranenex.app.fragment.dsp;

import android.view.MenuItem;

import app.ui.list.KnobValueListener;
import androidx.appcompat.widget.Toolbar;

public final class DcRemoveMenuListener implements KnobValueListener, Toolbar.OnMenuItemClickListener {
    public final DspDCRemoveFragment fragment;

    public DcRemoveMenuListener(DspDCRemoveFragment dspDCRemoveFragment) {
        this.fragment = dspDCRemoveFragment;
    }

    @Override // app.ui.list.KnobValueListener
    public final void onKnobChanged(int i, Object[] objArr, float f) {
        DspDCRemoveFragment.onParamChanged(this.fragment, i, objArr, f);
    }

    @Override // androidx.appcompat.widget.Toolbar.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // The handler's return value becomes the toolbar's handled flag.
        return DspDCRemoveFragment.onMenuItemClick(this.fragment, menuItem);
    }
}
