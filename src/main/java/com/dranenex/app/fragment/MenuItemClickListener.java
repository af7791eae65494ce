/*
 * Adapts toolbar menu-item clicks to static handlers on six fragment classes, chosen by the kind
 * code. The fragment and a menu item are captured at construction and cast back to their concrete
 * types when a click arrives. The handler's boolean is returned as the click result.
 */
package com.dranenex.app.fragment;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.dranenex.app.core.BaseFragment;

public final class MenuItemClickListener implements Toolbar.OnMenuItemClickListener {
    public final int kind;
    public final BaseFragment fragment;
    /**
     * Stored as Object even though the constructor takes a MenuItem. It is cast back before each
     * handler call and handed over together with the item actually clicked.
     */
    public final Object menuItem;

    public MenuItemClickListener(BaseFragment fragment, MenuItem menuItem, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.menuItem = menuItem;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // The kind must match the fragment's class; a mismatched pair fails with a
        // ClassCastException at the cast.
        switch (this.kind) {
            case 0:
                return AirDspFragment.onToolbarMenuItemClick((AirDspFragment) this.fragment, (MenuItem) this.menuItem, item);
            case 1:
                return CustomFolderFragment.onToolbarMenuItemClick((CustomFolderFragment) this.fragment, (MenuItem) this.menuItem, item);
            case 2:
                return FolderFragment.onToolbarMenuItemClick((FolderFragment) this.fragment, (MenuItem) this.menuItem, item);
            case 3:
                return FolderFragmentV2.onToolbarMenuItemClick((FolderFragmentV2) this.fragment, (MenuItem) this.menuItem, item);
            case 4:
                return LicenseFragment.onToolbarMenuItemClick((LicenseFragment) this.fragment, (MenuItem) this.menuItem, item);
            default:
                return SongFragment.onToolbarMenuItemClick((SongFragment) this.fragment, (MenuItem) this.menuItem, item);
        }
    }
}
