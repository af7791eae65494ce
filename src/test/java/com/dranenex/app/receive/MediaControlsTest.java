/*
 * Drives the playback service's static player with broadcasts and media-button intents under
 * Robolectric, then checks whether it is still playing. setUp clears preferences and the static
 * message bus, turns cross-fade off and stores a new service in MainActivity.service, which
 * tearDown clears. The player and the play queue are reached statically, so each test puts them
 * into the state it needs before acting. Broadcasts are sent through the application and only
 * reach their receivers once the main looper is idled, while media keys are passed straight to a
 * NotificationReceiver.
 */
package com.dranenex.app.receive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.blankj.utilcode.util.SPStaticUtils;
import com.dranenex.app.activity.MainActivity;
import com.dranenex.app.model.Song;
import com.dranenex.app.service.MediaPlaybackService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.media.PlayQueue;
import app.eventbus.MessageBus;

/**
 * Outside controls reach the running player: unplugging a headset, losing the Bluetooth link or
 * the noisy-audio broadcast pause it (plugging in does not), and the play/pause media key toggles.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaControlsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clearing first means the cross-fade value written below is the only preference present
        // when the service is created.
        SPStaticUtils.clear();
        // pages and services of earlier tests stay subscribed to the static bus
        MessageBus.listeners.clear();
        SPStaticUtils.put("crossFadeKey", false);
        // Kept in MainActivity's static field for the test; tearDown resets it to null so this
        // instance does not carry over into later tests.
        MainActivity.service = Robolectric.buildService(MediaPlaybackService.class).create().get();
    }

    @After
    public void tearDown() {
        MainActivity.service = null;
    }

    /**
     * Forces state 2, which isPlaying() reports as playing, then sends the broadcast and reports
     * whether playback survived it. Because every call starts from playing, successive calls in
     * one test do not depend on each other.
     */
    private boolean playingAfter(Intent broadcast) {
        MediaPlaybackService.player.state = 2;
        app.sendBroadcast(broadcast);
        // sendBroadcast only queues delivery on the main looper, so without idling the receivers
        // would not have run before isPlaying() is read.
        shadowOf(Looper.getMainLooper()).idle();
        return MediaPlaybackService.player.isPlaying();
    }

    @Test
    public void signalsOfLostOutputPausePlayback() {
        // Only the plug intent with state 1 may leave playback running; state 0 and the other two
        // actions must each pause it.
        assertFalse(playingAfter(new Intent("android.media.AUDIO_BECOMING_NOISY")));
        assertFalse(playingAfter(new Intent("android.bluetooth.device.action.ACL_DISCONNECTED")));
        assertTrue(playingAfter(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1)));
        assertFalse(playingAfter(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0)));
    }

    @Test
    public void playPauseKeyPausesRunningPlayback() {
        Song song = new Song();
        song.path = "/music/a.mp3";
        ArrayList<Song> songs = new ArrayList<>();
        songs.add(song);
        // Clearing the static instance before getInstance() keeps a queue left by an earlier test
        // out of this one.
        PlayQueue.instance = null;
        PlayQueue.getInstance().resetQueue(0, songs);
        MediaPlaybackService.player.state = 2;
        Intent key = new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        // The receiver is called directly, so no looper idling is needed; a play/pause key-down
        // while playing must stop playback.
        new NotificationReceiver().onReceive(app, key);
        assertFalse(MediaPlaybackService.player.isPlaying());
    }

    @Test
    public void nextKeyPressAndReleaseSkipOneSong() {
        ArrayList<Song> songs = new ArrayList<>();
        for (String path : new String[]{"/music/a.mp3", "/music/b.mp3", "/music/c.mp3"}) {
            Song song = new Song();
            song.path = path;
            songs.add(song);
        }
        PlayQueue.instance = null;
        PlayQueue.getInstance().resetQueue(0, songs);
        // One receiver gets both events of a single press; the queue starts at position 0, and the
        // down and up together must advance it to exactly 1, not 2.
        NotificationReceiver receiver = new NotificationReceiver();
        receiver.onReceive(app, new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT)));
        receiver.onReceive(app, new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT)));
        assertEquals(1, PlayQueue.getInstance().position);
    }
}
