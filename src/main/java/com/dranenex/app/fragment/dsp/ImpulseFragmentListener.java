/*
 * Connects a DspImpulseFragment to toolbar menu clicks and to an activity result, forwarding each
 * to a static fragment method.
 */
package com.dranenex.app.fragment.dsp;

import android.view.MenuItem;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.Toolbar;

public final class ImpulseFragmentListener implements Toolbar.OnMenuItemClickListener, ActivityResultCallback {

    public final DspImpulseFragment fragment;

    public ImpulseFragmentListener(DspImpulseFragment dspImpulseFragment) {

        this.fragment = dspImpulseFragment;
    }

    @Override
    public final boolean onMenuItemClick( MenuItem menuItem) {

        return DspImpulseFragment.onMenuItemSelected(this.fragment, menuItem);
    }

    /**
     * The result object is cast to ActivityResult, so any other type throws ClassCastException
     * before onFileChosen runs.
     */
    @Override
    public final void onActivityResult(Object obj) {

        DspImpulseFragment.onFileChosen(this.fragment, (ActivityResult) obj);
    }
}
