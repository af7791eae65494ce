/*
 * Drives SettingsFragment's three float switches through a running MainActivity. setUp resets app
 * state, dismisses EasyFloat windows left by earlier tests, opens the settings page from the
 * drawer and forgets activities already started. Each test sets the overlay permission through
 * ShadowSettings before flipping a switch, then idles the main looper so the float or the
 * explanation dialog appears. tearDown hides the visualizer, drops the PlaybackUi singleton and
 * dismisses all three floats so none carry over to the next test.
 */
package com.dranenex.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.dranenex.app.HostSetup.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPStaticUtils;
import com.dranenex.app.HostSetup;
import com.dranenex.app.R;
import com.dranenex.app.activity.MainActivity;
import com.dranenex.app.utils.ClickUtils;
import com.lzf.easyfloat.EasyFloat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import app.databinding.DrawerBinding;
import app.listener.MainNavigationHandler;
import app.media.PlaybackUi;

/**
 * The settings page's float switches: with the overlay permission granted each one shows its
 * floating window (controls, lyrics, visualizer), a tap on the window opens MainActivity, and
 * switching off hides it; without the permission a switch first explains and asks.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {

    private Application app;
    private SettingsFragment settings;

    @Before
    public void setUp() throws Exception {
        HostSetup.freshStart();
        app = RuntimeEnvironment.getApplication();
        // EasyFloat keeps its windows by tag, apart from any activity, so floats from earlier
        // tests are dismissed before starting.
        for (String tag : new String[]{"control", "lyrics", "visualizer"}) {
            EasyFloat.dismiss(tag);
        }
        PlaybackUi.instance = null;
        MainActivity main = HostSetup.startMain(app);
        new MainNavigationHandler(main).onNavigationItemSelected(
                ((DrawerBinding) main.binding).navigationView.getMenu().findItem(R.id.nav_settings));
        idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SettingsFragment) {
                settings = (SettingsFragment) fragment;
            }
        }
        assertNotNull(settings);
        // Forgets the activities started while the app came up, so switchOnAndTap's
        // getNextStartedActivity sees only what a float tap starts.
        shadowOf(app).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        if (PlaybackUi.instance != null) {
            PlaybackUi.instance.hideVisualizer();
            PlaybackUi.instance = null;
        }
        for (String tag : new String[]{"control", "lyrics", "visualizer"}) {
            EasyFloat.dismiss(tag);
        }
        MainActivity.service = null;
    }

    /**
     * Turns one switch on and checks its float shows. It then clicks the float's view and expects
     * exactly a MainActivity start as the next started activity.
     */
    private void switchOnAndTap(SwitchCompat toggle, String tag) throws Exception {
        toggle.setChecked(true);
        idle();
        assertTrue(tag + " shown", EasyFloat.isShow(tag));
        // lastClickTime is a private static field of ClickUtils, so it is set through reflection
        // with a null receiver; each float tap then starts from 0 rather than from the previous
        // tap's time.
        java.lang.reflect.Field last = ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        EasyFloat.getFloatView(tag).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(tag + " tap opens the app", opened);
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void grantedSwitchesShowTheFloatsAndATapOpensTheApp() throws Exception {
        // Granting before any switch is flipped makes each switch show its float directly instead
        // of the explanation dialog.
        ShadowSettings.setCanDrawOverlays(true);
        switchOnAndTap(settings.binding.floatSwitch, "control");
        switchOnAndTap(settings.binding.floatLyricsSwitch, "lyrics");
        switchOnAndTap(settings.binding.floatVisualizerSwitch, "visualizer");
        // the floats show their own controls, lines and meter, none of an older page's
        assertFalse(EasyFloat.getFloatView("control").findViewById(R.id.skip_back).isShown());
        assertFalse(EasyFloat.getFloatView("lyrics").findViewById(R.id.volume_bar).isShown());
        assertFalse(EasyFloat.getFloatView("visualizer").findViewById(R.id.duration_text).isShown());
        // The first switch's on state is saved under settingFloatKey.
        assertTrue(SPStaticUtils.getBoolean("settingFloatKey"));

        // Switching off hides the control float at once, with no looper idle in between, and saves
        // false.
        settings.binding.floatSwitch.setChecked(false);
        assertFalse(EasyFloat.isShow("control"));
        assertFalse(SPStaticUtils.getBoolean("settingFloatKey"));
    }

    @Test
    public void withoutPermissionTheSwitchAsksFirst() {
        ShadowSettings.setCanDrawOverlays(false);
        settings.binding.floatSwitch.setChecked(true);
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(EasyFloat.isShow("control"));
        // closing the explanation turns the switch back off
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(settings.binding.floatSwitch.isChecked());
        // The saved setting is false as well, so the refused switch is not remembered as on.
        assertFalse(SPStaticUtils.getBoolean("settingFloatKey"));
    }
}
