/*
 * Packages a MediaInfo together with its receiver as a Runnable, so the UI update can be queued
 * and run later rather than when the object is built.
 */
package com.dranenex.app.fragment;

import com.dranenex.app.model.MediaInfo;

public final class PlayingAlbumRunnable implements Runnable {
    public final int kind;
    /**
     * Typed as Object because kind 0 and the other kinds need receivers of different classes.
     */
    public final Object owner;
    public final MediaInfo info;

    /**
     * Nothing is checked here, so a mismatched owner and kind only fails inside run, with a
     * ClassCastException.
     */
    public PlayingAlbumRunnable(Object owner, MediaInfo info, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.info = info;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        MediaInfo info = this.info;
        Object owner = this.owner;
        // Kind 0 expects owner to be a PlayingAlbumFragment.AlbumBusListener and updates progress. Otherwise
        // owner must be the PlayingAlbumFragment itself.
        switch (kind) {
            case 0:
                PlayingAlbumFragment.AlbumBusListener.updateProgressUi((PlayingAlbumFragment.AlbumBusListener) owner, info);
                return;
            default:
                PlayingAlbumFragment.bindSongInfoView((PlayingAlbumFragment) owner, info);
                return;
        }
    }
}
