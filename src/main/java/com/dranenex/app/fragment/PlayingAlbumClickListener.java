/*
 * Handles clicks on the playing screen's controls. It passes the stored PlayingAlbumFragment and
 * the clicked view to one of seven static handlers chosen by kind.
 */
package com.dranenex.app.fragment;

import android.view.View;

public final class PlayingAlbumClickListener implements View.OnClickListener {
    public final int kind;
    public final PlayingAlbumFragment owner;

    public PlayingAlbumClickListener(PlayingAlbumFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        PlayingAlbumFragment owner = this.owner;
        // Codes 0 through 5 select play mode, DSP, sound effect, playlist, pager and
        // visualizer-on. Anything else, such as 6, calls the visualizer-off handler, so the on and
        // off buttons need separate instances with different kinds.
        switch (kind) {
            case 0:
                PlayingAlbumFragment.onPlayModeClicked(owner, view);
                return;
            case 1:
                PlayingAlbumFragment.onDspClicked(owner, view);
                return;
            case 2:
                PlayingAlbumFragment.onSoundEffectClicked(owner, view);
                return;
            case 3:
                PlayingAlbumFragment.onPlaylistClicked(owner, view);
                return;
            case 4:
                PlayingAlbumFragment.onPagerClicked(owner, view);
                return;
            case 5:
                PlayingAlbumFragment.onVisualizerOnClicked(owner, view);
                return;
            default:
                PlayingAlbumFragment.onVisualizerOffClicked(owner, view);
                return;
        }
    }
}
