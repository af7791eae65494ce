/*
 * Routes a view click to one of four static handlers, chosen by the kind code fixed at
 * construction. The handlers get only the clicked view, so this listener keeps no fragment
 * reference.
 */
package com.dranenex.app.fragment;

import android.view.View;

public final class AlbumClickListener implements View.OnClickListener {
    public final int kind;

    public AlbumClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Any kind other than 0, 1 or 2, negative values included, falls to play/pause; for
        // example, kind 3 and kind 7 both call onPlayPauseClicked.
        switch (kind) {
            case 0:
                ExceptionFragment.onExitClick(view);
                return;
            case 1:
                PlayingAlbumFragment.onNextClicked(view);
                return;
            case 2:
                PlayingAlbumFragment.onPreviousClicked(view);
                return;
            default:
                PlayingAlbumFragment.onPlayPauseClicked(view);
                return;
        }
    }
}
