/*
 * Keeps the toolbar and bottom navigation in step with the ViewPager. When a page is selected, the
 * bottom menu item at the same index is checked and passed to checkNavigationItem, and its title
 * is copied to the toolbar. Toolbar action items are then shown or hidden for that page. Scroll
 * callbacks do nothing.
 */
package app.listener;

import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.databinding.DrawerBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.dranenex.app.R;
import com.dranenex.app.activity.MainActivity;
import com.dranenex.app.service.MediaPlaybackService;

public final class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    public final MainActivity activity;

    public MainPageChangeListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // ViewPager.OnPageChangeListener
    public final void onPageScrollStateChanged(int i) {
    }

    @Override // ViewPager.OnPageChangeListener
    public final void onPageScrolled(int i, float positionOffset, int i2) {
    }

    @Override // ViewPager.OnPageChangeListener
    public final void onPageSelected(int i) {
        MediaPlaybackService mediaPlaybackService = MainActivity.service;
        MainActivity mainActivity = this.activity;
        // The page index is used directly as the bottom menu position, so the pager and the menu
        // must list pages in the same order.
        MenuItem findItem = ((BottomNavigationView) ((DrawerBinding) mainActivity.binding).navHeader.appBarBottom).getMenu().getItem(i);
        ((Toolbar) ((DrawerBinding) mainActivity.binding).navHeader.buttonOne).setTitle(findItem.getTitle());
        findItem.setChecked(true);
        mainActivity.checkNavigationItem(findItem);
        // Page 4 is the only page that shows the add action.
        if (i == 4) {
            mainActivity.addMenuItem.setVisible(true);
        } else {
            mainActivity.addMenuItem.setVisible(false);
        }
        MenuItem findItem2 = ((Toolbar) ((DrawerBinding) mainActivity.binding).navHeader.buttonOne).getMenu().findItem(R.id.menu_sort_list);
        MenuItem findItem3 = ((Toolbar) ((DrawerBinding) mainActivity.binding).navHeader.buttonOne).getMenu().findItem(R.id.menu_layout_mode);
        MenuItem findItem4 = ((Toolbar) ((DrawerBinding) mainActivity.binding).navHeader.buttonOne).getMenu().findItem(R.id.menu_item_search);
        // Sort and layout-mode actions appear only on page 0. Search is hidden only on page 1 and
        // shown on every other page.
        if (i == 0) {
            findItem2.setVisible(true);
            findItem3.setVisible(true);
        } else {
            findItem2.setVisible(false);
            findItem3.setVisible(false);
        }
        if (i == 1) {
            findItem4.setVisible(false);
        } else {
            findItem4.setVisible(true);
        }
        // Focus is cleared from the search field on each page change. The null check covers a
        // SearchView that has not been assigned.
        SearchView sv = mainActivity.searchView;
        if (sv != null) {
            sv.clearFocus();
        }
    }
}
