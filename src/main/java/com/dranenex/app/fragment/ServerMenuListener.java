/*
 * Handles the ServerFragment toolbar menu by calling insertSheet on the owner when the add item is
 * clicked.
 */
package com.dranenex.app.fragment;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

public final class ServerMenuListener implements Toolbar.OnMenuItemClickListener {
    public final ServerFragment owner;

    public ServerMenuListener(ServerFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // the body of ServerFragment's toolbar listener: add opens the add-server dialog
        if (item.getItemId() == com.dranenex.app.R.id.action_add) {
            owner.insertSheet();
        }
        // Returns true even for items other than add, so every menu click is reported to the
        // Toolbar as consumed.
        return true;
    }
}
