/*
 * Robolectric tests of the settings page, each opened from the drawer on a freshly started
 * MainActivity. Switch tests click a row and read the preference key it writes, and for
 * keep-screen-on also the window flag. Choice tests pick a dialog item, then confirmRestarts
 * presses OK, advances the main looper past the delayed restart, and checks that the app exited
 * and was launched again. A test that must see the restarted state calls startSettings again,
 * which replaces page but not binding. tearDown resets the default night mode and calls
 * HostSetup.forgetStyledActivities, so a theme chosen here does not leak into later tests.
 */
package com.dranenex.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.dranenex.app.HostSetup.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.dranenex.app.HostSetup;
import com.dranenex.app.R;
import com.dranenex.app.activity.MainActivity;
import com.hjq.language.MultiLanguages;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Locale;

import app.database.DatabaseHelper;
import app.databinding.DrawerBinding;
import app.databinding.FragmentSettingsBinding;
import app.listener.MainNavigationHandler;

/**
 * The settings page: its switches store their preferences, keep-screen-on reaches the open
 * activities, a float switch without the overlay grant asks first, and the language, theme and
 * theme colour choices are stored (the language handed to MultiLanguages) before the app restarts.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Application app;
    private MainActivity main;
    /**
     * Reassigned by every startSettings call, while binding is set only once in setUp and keeps
     * the first page's views.
     */
    private SettingsFragment page;
    private FragmentSettingsBinding binding;

    @Before
    public void setUp() throws Exception {
        HostSetup.freshStart();
        app = RuntimeEnvironment.getApplication();
        DatabaseHelper.instance = null;
        main = startSettings();
        binding = page.binding;
    }

    /** Starts MainActivity, as the app's restart does, and opens its Settings page from the drawer. */
    private MainActivity startSettings() {
        MainActivity started = HostSetup.startMain(app);
        new MainNavigationHandler(started).onNavigationItemSelected(
                ((DrawerBinding) started.binding).navigationView.getMenu().findItem(R.id.nav_settings));
        idle();
        // Cleared first, so the assert fails rather than keeping a fragment found for an earlier
        // activity.
        page = null;
        // Looks through every fragment and keeps the last SettingsFragment found.
        for (Fragment fragment : started.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SettingsFragment) {
                page = (SettingsFragment) fragment;
            }
        }
        assertNotNull(page);
        return started;
    }

    @After
    public void tearDown() throws Exception {
        if (MainActivity.service != null) {
            MainActivity.service.scheduleProgressTask(0L, false);
        }
        // later tests start in the system's theme
        HostSetup.forgetStyledActivities();
        // The default night mode is process-wide and outlives the activity, so a dark choice would
        // otherwise stay in force.
        androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /** Confirms the latest dialog and lets its delayed restart run; true when the app restarted. */
    private boolean confirmRestarts() {
        // Drops activity starts recorded earlier, so the intent read below is the one the restart
        // started.
        shadowOf(app).clearNextStartedActivities();
        // The OK click and the looper run happen inside HostSetup.exits, and its result is read
        // below as whether the app exited.
        boolean exited = HostSetup.exits(() -> {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Advances the paused main looper's clock by 600 ms, running tasks posted with a delay
            // up to then.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        });
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertTrue("the app exits", exited);
        assertNotNull("the app is started again", launch);
        // True only for a launcher-category intent, so a restart started another way makes the
        // callers' assertTrue fail.
        return launch.hasCategory(Intent.CATEGORY_LAUNCHER);
    }

    private static void choose(int which) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks list position which in the latest dialog; the id equals the position and the view
        // is left null.
        dialog.getListView().performItemClick(null, which, which);
    }

    @Test
    public void switchesStoreTheirKeys() {
        // Audio focus starts on, so one click turns it off; the next two switches also start on.
        assertTrue(binding.audioFocusSwitch.isChecked());
        binding.audioFocusSwitch.performClick();
        assertFalse(SPStaticUtils.getBoolean("audioFocusKey", true));
        binding.crossFadeSwitch.performClick();
        assertFalse(SPStaticUtils.getBoolean("crossFadeKey", true));
        binding.recordPosSwitch.performClick();
        assertFalse(SPStaticUtils.getBoolean("recordPosKey", true));

        // Keep-screen-on starts off; each click flips both the key and the window flag.
        binding.keepScreenSwitch.performClick();
        assertTrue(SPStaticUtils.getBoolean("settingKeepScreenKey", false));
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        binding.keepScreenSwitch.performClick();
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) == 0);

        // without the overlay grant the float switch asks first; closing the question turns it off
        binding.floatSwitch.performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The question is showing before any answer is given.
        assertTrue(ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(binding.floatSwitch.isChecked());
        // Declining stores the key as false, not just an unticked switch.
        assertFalse(SPStaticUtils.getBoolean("settingFloatKey", true));
    }

    @Test
    public void audioFocusSwitchIsStoredBeforeThePlayerStarts() {
        // With no player service, the clicks must still write the key both ways.
        MainActivity.service = null;
        binding.audioFocusSwitch.performClick();
        assertFalse(SPStaticUtils.getBoolean("audioFocusKey", true));
        binding.audioFocusSwitch.performClick();
        assertTrue(SPStaticUtils.getBoolean("audioFocusKey", false));
    }

    @Test
    public void languageGoesToMultiLanguagesAndRestarts() {
        binding.languageItem.performClick();
        // Item 2 of the language list; the asserts tie it to Locale.CHINA and the label 简体中文.
        choose(2);
        assertTrue(confirmRestarts());
        assertEquals(2, SPStaticUtils.getInt("languageKey"));
        // The choice is applied through MultiLanguages as well as stored under languageKey.
        assertEquals(Locale.CHINA, MultiLanguages.getAppLanguage(app));
        // A new MainActivity, as after the restart, shows the stored choice as the item's text.
        startSettings();
        assertEquals("简体中文", page.binding.languageText.getText().toString());

        // binding still holds the first page's views, and a click on them opens the dialog again.
        binding.languageItem.performClick();
        // Item 0 returns the app to the system language.
        choose(0);
        assertTrue(confirmRestarts());
        assertTrue(MultiLanguages.isSystemLanguage(app));
    }

    @Test
    public void themeAndThemeColourAreStoredAndRestart() {
        binding.themeItem.performClick();
        // Item 2 of the theme list is stored as themeMode 2 and shown as Dark.
        choose(2);
        assertTrue(confirmRestarts());
        assertEquals(2, SPStaticUtils.getInt("themeMode"));
        MainActivity restarted = startSettings();
        assertEquals("Dark", page.binding.themeText.getText().toString());
        // The restarted activity's configuration is in night mode.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, restarted.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        // the window is drawn dark
        TypedValue background = new TypedValue();
        restarted.getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
        // A resolved background luminance under 0.2 is taken as dark.
        assertTrue(Color.luminance(background.data) < 0.2F);

        // the colour dialog (its row is not in the page's layout): a tapped colour is the one kept
        View item = new View(main);
        item.setId(R.id.theme_color_item);
        page.onClick(item);
        // The list inside the dialog that onClick just showed.
        RecyclerView colours = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview);
        colours.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        colours.layout(0, 0, 1080, 600);
        // Five colours are offered; position 3 is tapped and stored as themeColor 3, so the stored
        // value is the tapped position.
        assertEquals(5, colours.getAdapter().getItemCount());
        colours.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertTrue(confirmRestarts());
        assertEquals(3, SPStaticUtils.getInt("themeColor"));
    }
}
