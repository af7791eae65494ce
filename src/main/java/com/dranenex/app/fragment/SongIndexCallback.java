package com.dranenex.app.fragment;

import app.ui.list.PositionCallback;

import com.dranenex.app.core.BaseFragment;

/**
 * Forwards list position changes to SongFragment; host must be a SongFragment or the cast throws.
 */
public final class SongIndexCallback implements PositionCallback {
    public final BaseFragment host;

    public SongIndexCallback(BaseFragment host) {
        this.host = host;
    }

    @Override
    public final void onPositionChanged(int position) {
        SongFragment.updateSelectedCount((SongFragment) host, position);
    }
}
