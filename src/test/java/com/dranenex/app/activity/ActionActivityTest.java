/*
 * setUp clears the state that would leak between Robolectric tests: utilcode's activity list,
 * preferences, the DatabaseHelper and PlayQueue singletons and FileProvider's static root cache.
 * sharedWav writes a real 16-bit stereo WAV into the cache folder and hands it out as a content
 * URI. view launches ActionActivity on that URI and returns the intent it started. The tests then
 * inspect the library and the queue.
 */
package com.dranenex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.SPStaticUtils;
import com.bumptech.glide.e_2;
import com.dranenex.app.HostSetup;
import com.dranenex.app.model.Song;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import app.database.DatabaseHelper;
import app.media.PlayQueue;

/**
 * Opening an audio file from another app: ActionActivity reads the shared file's tags, stores it
 * in the library unless the length/size filters drop it, queues it to play and opens MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // Per HostSetup, utilcode starts new activities from the newest one it still lists, so
        // earlier tests' activities are forgotten first.
        HostSetup.forgetEarlierActivities();
        app = RuntimeEnvironment.getApplication();
        SPStaticUtils.clear();
        DatabaseHelper.instance = null;
        // FileProvider keeps the roots of the first test's data folder
        java.lang.reflect.Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // The queue is dropped so getInstance in each test returns the queue this test's
        // ActionActivity filled, not an earlier one.
        PlayQueue.instance = null;
    }

    /** A 16-bit stereo 44.1 kHz WAV of the given length, shared through the app's FileProvider. */
    private Uri sharedWav(String name, int seconds) throws Exception {
        File file = new File(app.getCacheDir(), name);
        // Each frame holds 2 channels of 2 bytes, so bytes = seconds × 176400; for 61 s that is
        // 10,760,400.
        int bytes = seconds * 44100 * 4;
        // DataOutputStream writes big-endian, so every header number goes through reverseBytes to
        // land little-endian as the WAV format needs.
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)))) {
            out.writeBytes("RIFF");
            // The RIFF size counts the 36 header bytes that follow this field plus the data.
            out.writeInt(Integer.reverseBytes(36 + bytes));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 2));
            out.writeInt(Integer.reverseBytes(44100));
            // The byte rate is 44100 × 4 and the block align is 4, matching 2 channels of 16 bits.
            out.writeInt(Integer.reverseBytes(44100 * 4));
            out.writeShort(Short.reverseBytes((short) 4));
            out.writeShort(Short.reverseBytes((short) 16));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(bytes));
            // Each frame writes the same 440 Hz sample twice, left then right, at amplitude 8000.
            for (int i = 0; i < seconds * 44100; i++) {
                short value = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 44100.0));
                out.writeShort(Short.reverseBytes(value));
                out.writeShort(Short.reverseBytes(value));
            }
        }
        return FileProvider.getUriForFile(app, "com.dranenex.app.fileProvider", file);
    }

    /**
     * ActionActivity must finish itself during setup and start MainActivity; the started intent is
     * returned.
     */
    private Intent view(Uri uri) {
        ActionActivity activity = Robolectric.buildActivity(ActionActivity.class,
                new Intent(Intent.ACTION_VIEW, uri).setClass(app, ActionActivity.class)).setup().get();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void sharedSongIsStoredQueuedAndMainActivityOpens() throws Exception {
        // 61 s at 16-bit stereo is about 10.7 MB, so the file clears both length and size filters.
        Uri uri = sharedWav("shared tune.wav", 61);
        view(uri);
        // The library row is keyed by the content URI string, not by a file path.
        Song stored = e_2.getLibrarySong(uri.toString());
        assertNotNull("stored in the library", stored);
        // The stored title is the file name without its .wav extension.
        assertEquals("shared tune", stored.title);
        assertEquals("wav", stored.format);
        assertTrue(stored.duration >= 60000);
        PlayQueue queue = PlayQueue.getInstance();
        Song queued = queue.playQueue.get(queue.position);
        assertEquals(uri.toString(), queued.path);
        assertEquals(1, queued.isShare);
        assertEquals(1, queued.dtype);
    }

    @Test
    public void shortSongIsPlayedButNotStored() throws Exception {
        // At 2 s the file falls under the length filter, so it stays out of the library but still
        // becomes the current song.
        Uri uri = sharedWav("short.wav", 2);
        view(uri);
        assertNull(e_2.getLibrarySong(uri.toString()));
        assertEquals(uri.toString(), PlayQueue.getInstance().getCurrentSong().path);
    }

    @Test
    public void unreadableFileQueuesNothing() throws Exception {
        // The file is never written, so nothing can be read: no song is queued, though view still
        // requires MainActivity to open.
        view(Uri.fromFile(new File(app.getCacheDir(), "missing.wav")));
        assertNull(PlayQueue.getInstance().getCurrentSong());
    }
}
