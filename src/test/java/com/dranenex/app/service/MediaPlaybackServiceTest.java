/*
 * Creates MediaPlaybackService under Robolectric and checks three things: the static objects it
 * sets up, that destroying an instance undoes its receiver and sensor registrations, and how
 * scheduleProgressTask drives the sleep timer. setUp clears preferences, turns cross-fade off and
 * creates one service. tearDown switches the timer off with the same call the last test uses. The
 * timer tests move the main looper's simulated clock with idleFor, so a ten-minute timer is
 * checked without real waiting.
 */
package com.dranenex.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.blankj.utilcode.util.SPStaticUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

import playback.ExitTask;

import static org.robolectric.Shadows.shadowOf;

/**
 * The playback service starts with its player, notification and AirDSP client and lets go of its
 * receivers and sensor when destroyed, and the sleep timer pauses playback when its time is up
 * (and not before, nor after it was switched off).
 */
@RunWith(RobolectricTestRunner.class)
public class MediaPlaybackServiceTest {

    private MediaPlaybackService service;

    @Before
    public void setUp() {
        SPStaticUtils.clear();
        // pause at once instead of fading out through the render thread
        SPStaticUtils.put("crossFadeKey", false);
        service = Robolectric.buildService(MediaPlaybackService.class).create().get();
    }

    @After
    public void tearDown() {
        // scheduleProgressTask(0, false) leaves progressTicker null, as
        // switchedOffTimerDoesNotPause asserts, so no timer from one test is left on the main
        // looper.
        service.scheduleProgressTask(0, false);
    }

    @Test
    public void serviceStarts() {
        assertNotNull(MediaPlaybackService.player);
        assertNotNull(MediaPlaybackService.player.audioTrack);
        assertNotNull(MediaPlaybackService.player.crossFade);
        assertNotNull(MediaPlaybackService.notificationHelper);
        assertNotNull(MediaPlaybackService.mediaSessionHolder.mediaSession);
        assertNotNull(MediaPlaybackService.streamClient);
        assertFalse(MediaPlaybackService.streamClient.a);
        assertFalse(MediaPlaybackService.player.isPlaying());
        // The service must hand out a binder even when onBind gets a null intent.
        assertTrue(service.onBind(null) != null);
    }

    @Test
    public void destroyedServiceLeavesNoReceiverOrSensorListener() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Adding an orientation sensor gives the second service something to listen to, so the
        // check that listeners exist before destroy() means something.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        // Counted before the second service is created, so the receivers of the setUp service
        // belong to the baseline and destroy() only has to undo the second service's own
        // registrations.
        int receivers = shadowOf(app).getRegisteredReceivers().size();
        ServiceController<MediaPlaybackService> second = Robolectric.buildService(MediaPlaybackService.class).create();
        assertTrue(shadowOf(sensors).getListeners().size() > 0);
        second.destroy();
        assertEquals(receivers, shadowOf(app).getRegisteredReceivers().size());
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void sleepTimerPausesPlaybackWhenTimeIsUp() throws Exception {
        MediaPlaybackService.player.state = 2;
        assertTrue(MediaPlaybackService.player.isPlaying());
        // 10 * 60000L is 600000 ms, ten minutes; passing true makes the ticker an ExitTask.
        service.scheduleProgressTask(10 * 60000L, true);
        assertTrue(MediaPlaybackService.progressTicker instanceof ExitTask);

        // After 9 of the 10 minutes the deadline has not been reached, so playback must still be
        // running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
        assertTrue(MediaPlaybackService.player.isPlaying());

        // ExitTask ends the app 3 s after pausing; keep that exit from ending the test JVM
        com.dranenex.app.HostSetup.exits(() -> {
            // The last minute reaches 600000 ms: playback must be paused, the player left in state
            // 3, and progressTicker cleared.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
            assertFalse(MediaPlaybackService.player.isPlaying());
            assertEquals(3, MediaPlaybackService.player.state);
            assertNull(MediaPlaybackService.progressTicker);
            try {
                // 3.5 s of real time outlasts the 3 s exit delay, so the exit happens while
                // HostSetup.exits still guards it.
                Thread.sleep(3500L);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void switchedOffTimerDoesNotPause() {
        MediaPlaybackService.player.state = 2;
        // A one-minute timer is switched off at once; idling two minutes, past its old deadline,
        // shows that no pause was still queued.
        service.scheduleProgressTask(60000L, true);
        service.scheduleProgressTask(0, false);
        assertNull(MediaPlaybackService.progressTicker);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertTrue(MediaPlaybackService.player.isPlaying());
    }
}
