/*
 * Sends a view click to one of four instance methods on the stored EditSongFragment, chosen by the
 * kind code.
 */
package com.dranenex.app.fragment;

import android.view.View;

public final class EditSongClickListener implements View.OnClickListener {
    public final int kind;
    public final EditSongFragment owner;

    public EditSongClickListener(EditSongFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        EditSongFragment owner = this.owner;
        // Kinds 0, 1 and 2 map to navigation, adding an LRC line and importing LRC. Any other
        // value, for example 3, clears the LRC through the default branch.
        switch (kind) {
            case 0:
                owner.onNavigationClick(view);
                return;
            case 1:
                owner.onAddLrcLineClick(view);
                return;
            case 2:
                owner.onImportLrcClick(view);
                return;
            default:
                owner.onClearLrcClick(view);
                return;
        }
    }
}
