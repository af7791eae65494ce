package com.dranenex.app.fragment;

import android.view.MenuItem;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.widget.i4_2;

/**
 * Acts as both menu-item listener and activity-result callback for one EditSongFragment. The
 * result object must be an ActivityResult.
 */
public final class EditSongMenuResultHandler implements i4_2, androidx.activity.result.ActivityResultCallback {
    public final EditSongFragment owner;

    public EditSongMenuResultHandler(EditSongFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onActivityResult(Object o) {
        EditSongFragment.onLrcResult(owner, (ActivityResult) o);
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        return EditSongFragment.onMenuItemClick(owner, item);
    }
}
