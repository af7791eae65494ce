/*
 * Serves one DspFragment as a toolbar menu listener and as an activity-result callback. The index
 * given at construction picks which result handler runs: 2 goes to onImportResult, 3 to
 * onImportDbResult, and any other value, such as 0, to onExportResult. The result is cast to
 * ActivityResult first.
 */
package com.dranenex.app.fragment.dsp;

import android.view.MenuItem;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.Toolbar;

public final class DspFragmentCallback implements Toolbar.OnMenuItemClickListener, ActivityResultCallback {

    public final int index;

    public final DspFragment fragment;

    public DspFragmentCallback(DspFragment dspFragment, int i) {

        this.index = i;
        this.fragment = dspFragment;
    }

    @Override
    public final void onActivityResult(Object obj) {

        int i = this.index;
        DspFragment dspFragment = this.fragment;
        ActivityResult activityResult = (ActivityResult) obj;
        switch (i) {
            case 2:
                DspFragment.onImportResult(dspFragment, activityResult);
                return;
            case 3:
                DspFragment.onImportDbResult(dspFragment, activityResult);
                return;
            default:
                DspFragment.onExportResult(dspFragment, activityResult);
                return;
        }
    }

    @Override
    public final boolean onMenuItemClick( MenuItem menuItem) {

        // Menu clicks do not look at the index.
        return DspFragment.handleMenuItem(this.fragment, menuItem);
    }
}
