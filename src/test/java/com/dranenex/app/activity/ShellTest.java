/*
 * Exercises MainActivity's drawer, dialogs, keys and menus with the privacy agreement already
 * stored. Each test sends a drawer item through a new MainNavigationHandler, then finds the opened
 * fragment, dialog or started intent. setUp wipes preferences and earlier activities so every test
 * starts the same way. tearDown hands the shared service's progress task a zero duration when a
 * service exists. drawerItem asserts that each menu id exists before it is selected, so a missing
 * drawer item fails with its resource name.
 */
package com.dranenex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.dranenex.app.HostSetup.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPStaticUtils;
import com.dranenex.app.HostSetup;
import com.dranenex.app.R;
import com.dranenex.app.fragment.AboutFragment;
import com.dranenex.app.fragment.AirDspFragment;
import com.dranenex.app.fragment.DemoFragment;
import com.dranenex.app.fragment.LicenseFragment;
import com.dranenex.app.fragment.OpenSourceFragment;
import com.dranenex.app.fragment.ScanFragment;
import com.dranenex.app.fragment.ServerFragment;
import com.dranenex.app.fragment.SettingsFragment;
import com.dranenex.app.fragment.StorageFragment;
import com.dranenex.app.fragment.SubFragment;
import com.dranenex.app.fragment.ToolFragment;
import com.dranenex.app.fragment.dsp.DspFragment;
import com.dranenex.app.core.webview.AgentWebActivity;
import com.xuexiang.xpage.base.XPageActivity;
import com.dranenex.app.service.MediaPlaybackService;
import com.dranenex.app.utils.SettingUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import app.databinding.DrawerBinding;
import app.databinding.EditFormBinding;
import app.databinding.FragmentSubBinding;
import app.databinding.PanelToolbarBinding;
import app.listener.MainNavigationHandler;

/**
 * MainActivity's shell: each drawer item opens what it names, the sleep timer sheet starts and
 * stops the service's countdown, the exit dialog leaves the app, Back twice goes to the home
 * screen, the licence page refuses a code it cannot validate, and the subscription page stays
 * unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    private Application app;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        HostSetup.forgetEarlierActivities();
        app = RuntimeEnvironment.getApplication();
        SPStaticUtils.clear();
        SettingUtils.setIsAgreePrivacy(true);
        main = HostSetup.startMain(app);
    }

    @After
    public void tearDown() {
        if (MainActivity.service != null) {
            // Runs after every test, whether or not the timer test ran, whenever a service was
            // bound.
            MainActivity.service.scheduleProgressTask(0L, false);
        }
    }

    private MenuItem drawerItem(int id) {
        MenuItem item = ((DrawerBinding) main.binding).navigationView.getMenu().findItem(id);
        // The message names the id's resource entry, so a failed lookup says which drawer item is
        // absent.
        assertNotNull("menu_drawer has item " + app.getResources().getResourceEntryName(id), item);
        return item;
    }

    /**
     * Returns the first fragment of the wanted class; idle() first runs posted work such as
     * fragment commits, and an AssertionError names the page if none matches.
     */
    private Fragment select(int id, Class<?> page) {
        new MainNavigationHandler(main).onNavigationItemSelected(drawerItem(id));
        idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError(page.getSimpleName() + " not opened");
    }

    @Test
    public void drawerOpensTheShellPages() {
        // Pages open one after another on the same activity; each select only needs its page
        // somewhere in the fragment list.
        select(R.id.nav_sub, SubFragment.class);
        select(R.id.nav_license, LicenseFragment.class);
        select(R.id.nav_test, DemoFragment.class);
        select(R.id.nav_settings, SettingsFragment.class);
        select(R.id.nav_about, AboutFragment.class);
    }

    @Test
    public void drawerOpensTheOtherPages() {
        select(R.id.nav_dsp, DspFragment.class);
        select(R.id.nav_scan, ScanFragment.class);
        select(R.id.nav_tools, ToolFragment.class);
        select(R.id.nav_airdsp, AirDspFragment.class);
        select(R.id.nav_mediaserver, ServerFragment.class);
        select(R.id.nav_filemanager, StorageFragment.class);
    }

    @Test
    public void drawerTabItemSwitchesTheTab() {
        // A tab item switches the pager held in buttonTwo instead of opening a page; artist is
        // index 3.
        assertTrue(new MainNavigationHandler(main).onNavigationItemSelected(drawerItem(R.id.nav_artist)));
        DrawerBinding binding = (DrawerBinding) main.binding;
        assertEquals(3, ((androidx.viewpager.widget.ViewPager) binding.navHeader.buttonTwo).getCurrentItem());
    }

    @Test
    public void drawerVideoItemAsksForAVideo() {
        new MainNavigationHandler(main).onNavigationItemSelected(drawerItem(R.id.nav_video));
        Intent picker = shadowOf(main).getNextStartedActivity();
        assertNotNull(picker);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("video/*", picker.getType());
    }

    @Test
    public void sleepTimerStartsAndStopsTheCountdown() {
        new MainNavigationHandler(main).onNavigationItemSelected(drawerItem(R.id.nav_timer));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(sheet);
        assertTrue(sheet.isShowing());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.timer_control).getVisibility());

        // The 30 minute button sets a ticker of 30 × 60000 = 1,800,000 ms and dismisses the sheet.
        sheet.findViewById(R.id.timer_30_btn).performClick();
        assertNotNull("30 minute countdown running", MediaPlaybackService.progressTicker);
        assertEquals(30 * 60000L, MediaPlaybackService.progressTicker.durationMillis);
        assertFalse(sheet.isShowing());

        // opened again, the sheet shows the running countdown and its stop button
        new MainNavigationHandler(main).onNavigationItemSelected(drawerItem(R.id.nav_timer));
        Dialog again = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, again.findViewById(R.id.timer_view).getVisibility());
        // Stop clears the static ticker, and the sheet shows the preset buttons in timer_control
        // again.
        again.findViewById(R.id.timer_stop).performClick();
        assertNull(MediaPlaybackService.progressTicker);
        assertEquals(View.VISIBLE, again.findViewById(R.id.timer_control).getVisibility());
    }

    @Test
    public void exitDialogCancelStays() {
        new MainNavigationHandler(main).onNavigationItemSelected(drawerItem(R.id.nav_exit_app));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The negative button only dismisses; the activity keeps running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void exitDialogConfirmLeaves() {
        new MainNavigationHandler(main).onNavigationItemSelected(drawerItem(R.id.nav_exit_app));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        boolean exited = HostSetup.exits(() -> {
            // the dialog hands the click to its listener through the main looper
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        });
        assertTrue("the process is asked to exit", exited);
        assertTrue(main.isFinishing());
    }

    @Test
    public void backTwiceGoesHome() {
        androidx.media3.session.k_2.h = false;
        // The first Back is consumed and starts nothing; the second starts a CATEGORY_HOME intent
        // while MainActivity stays unfinished.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Intent home = shadowOf(app).getNextStartedActivity();
        assertNotNull(home);
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(main.isFinishing());
    }

    @Test
    public void sortItemsStoreTheSortType() {
        // Descending by time stores sort type 3; ascending by sort order stores 0.
        main.onMenuItemClick(new org.robolectric.fakes.RoboMenuItem(R.id.action_time_order_descending));
        assertEquals(3, SPStaticUtils.getInt("sortType"));
        main.onMenuItemClick(new org.robolectric.fakes.RoboMenuItem(R.id.action_sort_order_ascending));
        assertEquals(0, SPStaticUtils.getInt("sortType"));
    }

    @Test
    public void licenceRefusesACodeItCannotValidate() {
        LicenseFragment page = (LicenseFragment) select(R.id.nav_license, LicenseFragment.class);
        EditFormBinding binding = page.binding;
        // A 44-character code that fails validation.
        binding.activationCode.setText("0123456789ABCDEF0123456789ABCDEF0123456789AB");
        binding.activateButton.performClick();
        idle();
        // An empty stored code, a visible button and an enabled field together show that
        // activation did not go through.
        assertEquals("", SPStaticUtils.getString("activationCodeKey", ""));
        assertEquals(View.VISIBLE, binding.activateButton.getVisibility());
        assertTrue(binding.activationCode.isEnabled());
    }

    @Test
    public void subscriptionPageShowsUnpaid() {
        SubFragment page = (SubFragment) select(R.id.nav_sub, SubFragment.class);
        idle();
        FragmentSubBinding binding = page.binding;
        // The preferences were cleared in setUp, so nothing is purchased and the history stays
        // hidden.
        assertFalse(SPStaticUtils.getBoolean("HasPurchased", false));
        assertEquals(View.GONE, binding.historyLayout.getVisibility());
        // subscribing asks a billing client that is not connected: nothing is bought
        binding.subscribeLayout.performClick();
        idle();
        assertFalse(SPStaticUtils.getBoolean("HasPurchased", false));
        assertEquals(View.GONE, binding.historyLayout.getVisibility());
    }

    @Test
    public void aboutPageOpensItsWebPagesAndOpenSource() {
        // Each panel starts its own activity, and getNextStartedActivity reads them in the order
        // clicked.
        AboutFragment page = (AboutFragment) select(R.id.nav_about, AboutFragment.class);
        PanelToolbarBinding binding = page.binding;
        binding.sidePanel.performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertNotNull(web);
        assertEquals(AgentWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.app.example", web.getStringExtra(AgentWebActivity.KEY_URL));
        binding.middlePanel.performClick();
        assertEquals("https://www.app.example/common/privacy_policy.html",
                shadowOf(app).getNextStartedActivity().getStringExtra(AgentWebActivity.KEY_URL));
        // the open source page opens in a new page activity
        binding.contentPanel.performClick();
        Intent openSource = shadowOf(app).getNextStartedActivity();
        assertNotNull(openSource);
        // The page class travels in the XPageActivity KEY_PAGE_CLASS extra.
        assertEquals(OpenSourceFragment.class.getName(), openSource.getStringExtra(XPageActivity.KEY_PAGE_CLASS));
    }
}
