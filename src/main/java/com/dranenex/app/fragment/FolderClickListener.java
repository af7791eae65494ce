/*
 * Dispatches clicks from folder-screen controls to six static FolderFragment handlers. The kind
 * code selects the handler, and each handler gets the stored owner and the clicked view.
 */
package com.dranenex.app.fragment;

import android.view.View;

public final class FolderClickListener implements View.OnClickListener {
    public final int kind;
    public final FolderFragment owner;

    public FolderClickListener(FolderFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        FolderFragment owner = this.owner;
        // Kinds 0 to 4 are matched explicitly. Kind 5 and any other value fall to the
        // back-navigation handler, so a wrong kind code silently becomes a back press.
        switch (kind) {
            case 0:
                FolderFragment.onToggleEditMode(owner, view);
                return;
            case 1:
                FolderFragment.onEditModeClick(owner, view);
                return;
            case 2:
                FolderFragment.onDeleteClick(owner, view);
                return;
            case 3:
                FolderFragment.onAddToPlaylistClick(owner, view);
                return;
            case 4:
                FolderFragment.onReloadClick(owner, view);
                return;
            default:
                FolderFragment.onBackNavClick(owner, view);
                return;
        }
    }
}
