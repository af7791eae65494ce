package com.dranenex.app.fragment;

import android.view.MenuItem;

import androidx.appcompat.widget.i4_2;

/**
 * Carries no state; every menu item goes to the static handler.
 */
public final class WebDavMenuListener implements menu.MenuItemClickListener, i4_2 {
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        return ServerWebDavFragment.handleMenuItem(item);
    }
}
