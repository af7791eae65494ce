/*
 * Routes clicks on the song list screen's buttons to six static SongFragment handlers. Each
 * handler gets the stored owner and the clicked view.
 */
package com.dranenex.app.fragment;

import android.view.View;

public final class SongButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final SongFragment owner;

    public SongButtonClickListener(SongFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        SongFragment owner = this.owner;
        // Kinds 0 to 4 are back, manage mode, scan folder, multi-delete and multi-add. Kind 5 and
        // any other value call onSetManageModeClick, which is a different handler from
        // onManageModeClick at kind 1.
        switch (kind) {
            case 0:
                SongFragment.onBackClick(owner, view);
                return;
            case 1:
                SongFragment.onManageModeClick(owner, view);
                return;
            case 2:
                SongFragment.onScanFolderClick(owner, view);
                return;
            case 3:
                SongFragment.onMultiDeleteClick(owner, view);
                return;
            case 4:
                SongFragment.onMultiAddClick(owner, view);
                return;
            default:
                SongFragment.onSetManageModeClick(owner, view);
                return;
        }
    }
}
