/*
 * One object serves as both the toolbar menu listener and an activity-result callback, and
 * forwards each call to the EditSongFragment.
 */
package com.dranenex.app.fragment;

import android.view.MenuItem;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.widget.Toolbar;

public final class EditSongMenuResultHandler implements Toolbar.OnMenuItemClickListener, androidx.activity.result.ActivityResultCallback {
    public final EditSongFragment owner;

    public EditSongMenuResultHandler(EditSongFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onActivityResult(Object o) {
        // The raw callback receives an Object, so it is cast to ActivityResult; registering this
        // with a launcher of another result type would throw here.
        owner.onLrcResult((ActivityResult) o);
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // The fragment's return value is passed through unchanged, so the fragment decides whether
        // the click counts as handled.
        return owner.onMenuItemClick(item);
    }
}
