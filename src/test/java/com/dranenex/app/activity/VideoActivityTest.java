/*
 * Plays a picked video through the app under Robolectric. First, ffmpeg makes a real three-second
 * clip with a test picture and a sine tone. The media service is then bound through the shadow
 * application, the drawer's video item starts a picker, and the picker's result makes MainActivity
 * start VideoActivity with the file's path. VideoActivity's player runs on its own threads, so the
 * test polls its fields with real sleeps and idles the main looper only where UI work must be
 * flushed. tearDown puts back the effect processor's enabled flag and clears MainActivity.service.
 */
package com.dranenex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.blankj.utilcode.util.SPStaticUtils;
import com.dranenex.app.HostSetup;
import com.dranenex.app.R;
import com.dranenex.app.service.MediaPlaybackService;
import com.dranenex.app.utils.SettingUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

import app.audio.dsp.AudioEffectProcessor;
import app.eventbus.MessageBus;
import app.listener.MainNavigationHandler;
import app.player.AudioChunk;

/**
 * The drawer's video item: the picked video opens VideoActivity, whose player decodes the file and
 * renders its audio after it has gone through the effect processor.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    /**
     * Kept so tearDown can take the activity through pause, stop and destroy; it stays null if the
     * test failed before building it.
     */
    private ActivityController<VideoActivity> video;
    /**
     * The processor's enabled flag as it was before the test; null means it was never read, so
     * tearDown writes nothing back.
     */
    private Boolean effectsWere;

    @After
    public void tearDown() {
        if (video != null) {
            video.pause().stop().destroy();
        }
        if (effectsWere != null) {
            AudioEffectProcessor.getInstance().config.setEnabled(effectsWere);
        }
        MainActivity.service = null;
    }

    @Test
    public void pickedVideoPlaysWithItsAudioThroughTheEffects() throws Exception {
        HostSetup.forgetEarlierActivities();
        Application app = RuntimeEnvironment.getApplication();
        // Preferences and the static bus start empty, and privacy agreement is set after the
        // clear, since the clear would otherwise wipe it.
        SPStaticUtils.clear();
        MessageBus.listeners.clear();
        SettingUtils.setIsAgreePrivacy(true);
        File ffmpeg = HostSetup.installFfmpeg(app);
        File file = new File(Files.createTempDirectory("video").toFile(), "clip.mp4");
        Process make = new ProcessBuilder(ffmpeg.getPath(), "-f", "lavfi", "-i", "testsrc=d=3:s=64x48:r=10",
                "-f", "lavfi", "-i", "sine=d=3", "-shortest", "-c:v", "mpeg4", "-c:a", "aac", "-y", file.getPath())
                .redirectErrorStream(true).start();
        // The merged output is drained before waitFor, so a full pipe buffer cannot stall ffmpeg.
        make.getInputStream().readAllBytes();
        assertEquals(0, make.waitFor());

        // The created service's binder is registered for its component, so MainActivity's
        // bindService connects without a real service process.
        MediaPlaybackService service = Robolectric.buildService(MediaPlaybackService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MediaPlaybackService.class), service.onBind(null));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        new MainNavigationHandler(main).onNavigationItemSelected(
                ((app.databinding.DrawerBinding) main.binding).navigationView.getMenu().findItem(R.id.nav_video));
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        // The picker is answered with RESULT_OK and a file URI, and MainActivity turns that into
        // the intent whose path extra must equal the absolute path.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(file.getAbsolutePath(), intent.getStringExtra("path"));

        // effects off: the processor only takes 6 dB of headroom
        effectsWere = AudioEffectProcessor.getInstance().config.isEnabled();
        AudioEffectProcessor.getInstance().config.setEnabled(false);
        video = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        VideoActivity activity = video.get();
        // the decoders fill the queue before the player starts rendering, 500 ms after resume
        AudioChunk chunk = null;
        // Polls up to 300 rounds of 5 ms, about 1.5 s. It checks the queue head first and then the
        // chunk the player already took, because the player may have emptied the queue by then.
        for (int i = 0; i < 300 && chunk == null; i++) {
            chunk = (AudioChunk) activity.audioPlayer.audioQueue.peek();
            if (chunk == null) {
                chunk = activity.audioPlayer.currentAudioSample;
            }
            Thread.sleep(5);
        }
        assertNotNull("audio decoded", chunk);
        // With amplitude 1/8 halved, the expected peak is 0.0625, inside the 0.04 to 0.09 window
        // that allows for AAC coding error.
        float peak = 0;
        for (float sample : chunk.samples) {
            peak = Math.max(peak, Math.abs(sample));
        }
        // ffmpeg's sine has amplitude 1/8; the processor's headroom halves it
        assertTrue("peak " + peak, peak > 0.04f && peak < 0.09f);

        // Waits up to 100 rounds of 50 ms, five seconds, for the played-sample count.
        for (int i = 0; i < 100 && activity.audioPlayer.playedSamples < 88200; i++) {
            Thread.sleep(50);
        }
        assertTrue("audio rendered", activity.audioPlayer.playedSamples >= 88200);
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("position shown", activity.progressBar.getProgress() > 0);
        // The clip is 3 s long, so a duration over 2500 ms shows it came from the file, and the
        // bar's maximum must equal it exactly.
        assertTrue(activity.audioPlayer.durationMs > 2500);
        assertEquals(activity.audioPlayer.durationMs, activity.progressBar.getMax());
    }
}
