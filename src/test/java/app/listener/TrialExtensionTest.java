package app.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.SPStaticUtils;
import com.dranenex.app.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.eventbus.Message2;
import app.eventbus.MessageBus;
import app.license.TrialManager;

/**
 * When playback is refused for an expired trial (event 24) the main screen offers to go on:
 * offline that restarts the trial up to three times, after that (and online) only a watched ad
 * would, and the ad stand-in never fills, so the trial stays shut.
 */
@RunWith(RobolectricTestRunner.class)
public class TrialExtensionTest {
    private static final long HOURS_3 = 3 * 60 * 60 * 1000L;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        com.dranenex.app.HostSetup.freshStart();
        TrialManager.INSTANCE = null;
        com.dranenex.app.HostSetup.startMain(app);
    }

    @After
    public void tearDown() {
        if (MainActivity.service != null) {
            MainActivity.service.scheduleProgressTask(0L, false);
        }
    }

    /** Play is refused: the prompt comes up and its "continue" button is pressed. */
    private void expireAndContinue() throws Exception {
        SPStaticUtils.put("TrialStartDate", System.currentTimeMillis() - HOURS_3);
        Message2 expire = new Message2();
        expire.what = 24;
        MessageBus.getInstance().post(expire);
        for (int i = 0; i < 50 && !(ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // a second press of the same dialog does nothing more
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.reset();
    }

    @Test
    public void offlineUseRestartsTheTrialThreeTimesOnly() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        for (int use = 1; use <= 3; use++) {
            expireAndContinue();
            assertEquals(use, SPStaticUtils.getInt("networkCountKey"));
            assertFalse(TrialManager.isTrialExpired());
        }
        assertTrue(SPStaticUtils.getLong("networkCountDateKey", 0L) > 0);

        expireAndContinue();
        assertEquals(3, SPStaticUtils.getInt("networkCountKey"));
        assertTrue(TrialManager.isTrialExpired());
    }

    @Test
    public void onlineOnlyAnAdWouldExtendAndNoneFills() throws Exception {
        expireAndContinue();
        assertEquals(0, SPStaticUtils.getInt("networkCountKey", 0));
        assertTrue(TrialManager.isTrialExpired());
    }
}
