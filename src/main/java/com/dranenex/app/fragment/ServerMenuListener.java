package com.dranenex.app.fragment;

import android.view.MenuItem;

import androidx.appcompat.widget.i4_2;

/**
 * Passes each menu click to the owning ServerFragment and returns its handled flag.
 */
public final class ServerMenuListener implements i4_2 {
    public final ServerFragment owner;

    public ServerMenuListener(ServerFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        return ServerFragment.handleMenuItem(owner, item);
    }
}
