/*
 * Walks the launch path from the manifest's launcher intent through SplashActivity to
 * MainActivity. The first test registers a created MediaPlaybackService's binder so MainActivity's
 * bind connects to that instance. It then agrees on the privacy sheet, follows the started intent
 * and checks that tabs, pager, toolbar title and bottom menu stay in step. The other tests check
 * that a stored agreement skips the sheet and that disagreeing finishes the splash without
 * starting anything. setUp clears preferences, so the sheet appears unless a test stores agreement
 * first.
 */
package com.dranenex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPStaticUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.dranenex.app.R;
import com.dranenex.app.fragment.AlbumFragment;
import com.dranenex.app.fragment.ArtistFragment;
import com.dranenex.app.fragment.SheetFragment;
import com.dranenex.app.fragment.tabs.PageOneFragment;
import com.dranenex.app.fragment.tabs.PageTwoFragment;
import com.dranenex.app.service.MediaPlaybackService;
import com.dranenex.app.utils.SettingUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.databinding.DrawerBinding;

/**
 * The app starts from the manifest's launcher: the splash shows the privacy sheet on first start;
 * agreeing opens MainActivity, which sets up its five tabs and binds the playback service;
 * disagreeing leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        com.dranenex.app.HostSetup.forgetEarlierActivities();
        app = RuntimeEnvironment.getApplication();
        SPStaticUtils.clear();
    }

    private Intent launcherIntent() {
        // Built from the manifest, so this also checks that SplashActivity is the declared entry
        // point.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest names a launcher", launch);
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        return launch;
    }

    @Test
    public void firstStartAgreeOpensMainActivityWithItsTabs() {
        // MainActivity binds the playback service; give the bind the service's own binder
        MediaPlaybackService service = Robolectric.buildService(MediaPlaybackService.class).create().get();
        // Registering the binder makes Robolectric deliver this service's own binder when
        // MainActivity binds.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MediaPlaybackService.class), service.onBind(null));
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup();
        // 3 seconds of main-looper time lets the splash's delayed steps run before the sheet is
        // looked up.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull("privacy sheet shown on first start", sheet);
        assertTrue(sheet.isShowing());
        // The shown dialog must be the one the splash holds in privacyDialog.dialog.
        assertSame(sheet, splash.get().privacyDialog.dialog);

        sheet.findViewById(R.id.btn_agree).performClick();
        // the agree text zooms in for 1.5 s before MainActivity opens
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));

        assertFalse(sheet.isShowing());
        assertTrue(SettingUtils.isAgreePrivacy());
        assertTrue(splash.get().isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        // The start may be recorded on the application or on the splash's shadow, so both are
        // checked.
        if (next == null) {
            next = shadowOf(splash.get()).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());


        // setup() runs create, start and resume; idling then lets posted work from the bind and
        // pager finish.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Five tab fragments in a fixed order; pager, titles and bottom menu must each count five
        // too.
        assertEquals(5, main.fragments.length);
        assertTrue(main.fragments[0] instanceof PageOneFragment);
        assertTrue(main.fragments[1] instanceof PageTwoFragment);
        assertTrue(main.fragments[2] instanceof AlbumFragment);
        assertTrue(main.fragments[3] instanceof ArtistFragment);
        assertTrue(main.fragments[4] instanceof SheetFragment);
        DrawerBinding binding = (DrawerBinding) main.binding;
        ViewPager pager = (ViewPager) binding.navHeader.buttonTwo;
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertEquals(5, main.tabTitles.length);
        assertEquals(main.tabTitles[0], ((Toolbar) binding.navHeader.buttonOne).getTitle().toString());
        BottomNavigationView bottom = (BottomNavigationView) binding.navHeader.appBarBottom;
        assertEquals(5, bottom.getMenu().size());

        // a bottom tab switches the page and the title
        assertTrue(main.onNavigationItemSelected(bottom.getMenu().getItem(2)));
        // Bottom item 2 moves the pager to page 2, and the toolbar title follows to tabTitles[2].
        assertEquals(2, pager.getCurrentItem());
        assertEquals(main.tabTitles[2], ((Toolbar) binding.navHeader.buttonOne).getTitle().toString());

        // serviceState and the static service being the instance built above show that the bind
        // connected.
        assertTrue(main.serviceState);
        assertSame(service, MainActivity.service);
    }

    @Test
    public void laterStartsSkipTheSheet() {
        SettingUtils.setIsAgreePrivacy(true);
        Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup();
        // The sheet may never have been created, so either no dialog or a hidden one passes.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void disagreeLeaves() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Disagree finishes the splash, leaves agreement unset and starts no activity.
        sheet.findViewById(R.id.btn_disagree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.get().isFinishing());
        assertFalse(SettingUtils.isAgreePrivacy());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
