package com.dranenex.app.fragment;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

/**
 * Carries no state; every menu item is consumed, as in ServerWebDavFragment.
 */
public final class WebDavMenuListener implements MenuItem.OnMenuItemClickListener, Toolbar.OnMenuItemClickListener {
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // the body of ServerWebDavFragment's toolbar listener
        item.getItemId();
        return true;
    }
}
