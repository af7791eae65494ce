/*
 * Checks the home-screen widget against the real playback service. The test builds a one-song
 * queue, sets the player's state field by hand, and creates a widget through the shadow
 * AppWidgetManager. It then sends a title broadcast to the app's own package, reads the widget's
 * rendered view back and clicks it. Broadcast delivery and the click's work happen on the main
 * looper, so each step is followed by idling it.
 */
package com.dranenex.app.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.dranenex.app.R;
import com.dranenex.app.activity.MainActivity;
import com.dranenex.app.model.Song;
import com.dranenex.app.service.MediaPlaybackService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.media.PlayQueue;
import app.eventbus.MessageBus;

/**
 * The home-screen widget shows the title the player announces, and its play/pause button
 * reaches the running player.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    @After
    public void tearDown() {
        MainActivity.service = null;
    }

    @Test
    public void widgetShowsTheSongAndPausesThePlayer() {
        Application app = RuntimeEnvironment.getApplication();
        SPStaticUtils.clear();
        // pages and services of earlier tests stay subscribed to the static bus
        MessageBus.listeners.clear();
        SPStaticUtils.put("crossFadeKey", false);
        // The service goes straight into the static MainActivity.service without MainActivity
        // being started; tearDown clears it.
        MainActivity.service = Robolectric.buildService(MediaPlaybackService.class).create().get();
        Song song = new Song();
        song.path = "/music/a.mp3";
        ArrayList<Song> songs = new ArrayList<>();
        songs.add(song);
        // Nulling the singleton makes getInstance build a new queue rather than reuse one left by
        // an earlier test, and resetQueue makes the single song current at index 0.
        PlayQueue.instance = null;
        PlayQueue.getInstance().resetQueue(0, songs);
        // The state is written directly and no file is decoded; after the click, isPlaying must be
        // false.
        MediaPlaybackService.player.state = 2;

        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(MyWidgetProvider.class, R.layout.widget_layout);
        // setPackage makes the broadcast explicit to this app, so the widget provider receives it
        // and shows the title extra.
        app.sendBroadcast(new Intent("com.dranenex.app.SONG_TITLE_UPDATE").setPackage(app.getPackageName())
                .putExtra("title", "Blue Song").putExtra("isPlaying", true));
        shadowOf(Looper.getMainLooper()).idle();
        View widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id);
        assertEquals("Blue Song", ((TextView) widget.findViewById(R.id.title)).getText().toString());

        widget.findViewById(R.id.app_widget_play_pause).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MediaPlaybackService.player.isPlaying());
    }
}
