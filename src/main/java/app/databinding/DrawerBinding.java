/*
 * Keeps the root DrawerLayout, a second DrawerLayout, a SheetDialog and a NavigationView exactly
 * as passed to the constructor, and returns the root drawer from getRoot; no view is searched for
 * or null-checked here.
 */
package app.databinding;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import app.dialog.SheetDialog;

public final class DrawerBinding implements z1.a_2 {
    public final DrawerLayout root;
    public final DrawerLayout innerDrawer;
    public final SheetDialog navHeader;
    public final NavigationView navigationView;

    public DrawerBinding(DrawerLayout root, DrawerLayout innerDrawer, SheetDialog navHeader,
                          NavigationView navigationView) {
        this.root = root;
        this.innerDrawer = innerDrawer;
        this.navHeader = navHeader;
        this.navigationView = navigationView;
    }

    @Override
    public final View getRoot() { return root; }
}
