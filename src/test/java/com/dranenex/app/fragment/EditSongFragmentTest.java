/*
 * Tests the song tag editor end to end. setUp writes a one-second FLAC with ffmpeg carrying title
 * and artist tags, and records it in the library through e_2. openEditor goes through MainActivity
 * and the song list, then builds whichever host activity the list starts. save taps the toolbar's
 * save item while listening on the static bus for message 6. Tags are read back from files with
 * JavaCV's FFmpegFrameGrabber. One test checks the written copy, the untouched source and the
 * updated library row; the other blocks the output folder with a plain file and checks that the
 * library title stays.
 */
package com.dranenex.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.dranenex.app.HostSetup.find;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.bumptech.glide.e_2;
import com.dranenex.app.HostSetup;
import com.dranenex.app.activity.MainActivity;
import com.dranenex.app.fragment.tabs.PageOneFragment;
import com.dranenex.app.model.Song;
import com.dranenex.app.utils.SettingUtils;

import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.database.DatabaseHelper;
import app.eventbus.MessageBus;
import app.eventbus.MessageListener;
import app.ui.list.KeyValueAdapter;

/**
 * Editing a song's tags from the song menu: the page reads the file's tags, and saving writes a
 * tagged copy with ffmpeg into Download/DraneNex, leaves the original alone and updates the
 * library row.
 */
@RunWith(RobolectricTestRunner.class)
public class EditSongFragmentTest {

    @After
    public void tearDown() {
        // MainActivity.service is static and survives between tests, so it is only touched when a
        // test created it.
        if (MainActivity.service != null) {
            MainActivity.service.scheduleProgressTask(0L, false);
        }
    }

    private Application app;
    /** A one-second FLAC tagged "Old" by "Band", stored in the library. */
    private File source;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SPStaticUtils.clear();
        // pages and services of earlier tests stay subscribed to the static bus
        MessageBus.listeners.clear();
        // Drops the helper's singleton so the next use creates a new instance instead of reusing
        // one from an earlier test.
        DatabaseHelper.instance = null;
        SettingUtils.setIsAgreePrivacy(true);
        // the song list's first-time tip was seen before
        SPStaticUtils.put("isFirstShowGuide_songItem", false);
        File ffmpeg = HostSetup.installFfmpeg(app);
        source = new File(Files.createTempDirectory("music").toFile(), "tune.flac");
        // ffmpeg picks FLAC from the .flac name, and the two -metadata options write the tags the
        // editor later shows.
        Process make = new ProcessBuilder(ffmpeg.getPath(), "-f", "lavfi", "-i", "sine=d=1", "-metadata", "title=Old",
                "-metadata", "artist=Band", "-y", source.getPath()).redirectErrorStream(true).start();
        // The output is drained before waitFor so a full pipe buffer cannot stall ffmpeg.
        make.getInputStream().readAllBytes();
        assertEquals(0, make.waitFor());
        Song song = new Song();
        song.path = source.getPath();
        song.title = "Old";
        // The row is stored under the file's path, and openEditor and the assertions look it up by
        // that same path.
        e_2.saveSong(song, 0L);
    }

    /** Opens the song's edit page from the song list, as the song menu does. */
    @SuppressWarnings("unchecked")
    private EditSongFragment openEditor() throws Exception {
        MainActivity main = HostSetup.startMain(app);
        PageOneFragment list = find(main.getSupportFragmentManager().getFragments(), PageOneFragment.class);
        assertNotNull(list);
        Bundle bundle = new Bundle();
        // The editor's argument is the library row serialized to JSON under the data key.
        bundle.putString("data", GsonUtils.toJson(e_2.getLibrarySong(source.getPath())));
        list.openNewPage(EditSongFragment.class, bundle);
        // openNewPage starts a host activity rather than swapping a fragment in place. Its class
        // is read from the intent's component, so the test builds whichever host the list chose.
        Intent intent = shadowOf(app).getNextStartedActivity();
        Class<? extends Activity> host = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        FragmentActivity activity = (FragmentActivity) Robolectric.buildActivity(host, intent).setup().get();
        // Moves the main looper's clock 700 ms ahead so delayed work posted during setup runs
        // before the editor is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        return find(activity.getSupportFragmentManager().getFragments(), EditSongFragment.class);
    }

    /** Taps save and returns what the library-changed message carries, or null if none came in time. */
    private static Object save(EditSongFragment page, long seconds) throws InterruptedException {
        // A blocking queue is used because the message can arrive on another thread; poll waits
        // until it comes or the timeout passes.
        BlockingQueue<Object> changed = new LinkedBlockingQueue<>();
        MessageListener listener = message -> {
            if (message.what == 6) {
                changed.add(message.payload);
            }
        };
        MessageBus.addListener(listener);
        try {
            page.onMenuItemClick(page.binding.toolbar.getMenu().findItem(1));
            return changed.poll(seconds, TimeUnit.SECONDS);
        } finally {
            // Removed in finally, so the listener cannot collect messages meant for later tests,
            // even after a timeout.
            MessageBus.getInstance().removeListener(listener);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void savingWritesATaggedCopyAndUpdatesTheLibrary() throws Exception {
        EditSongFragment page = openEditor();
        KeyValueAdapter tags = (KeyValueAdapter) page.binding.secondRecyclerView.getAdapter();
        // Item 0 is the title entry. Its value key holds what the page read from the file, and
        // changing that map is what save writes.
        Map<String, String> title = (Map<String, String>) tags.items.get(0);
        assertEquals("Old", title.get("value"));
        title.put("value", "New Title");
        // 30 seconds leaves ffmpeg time to write the copy; null would mean no library-changed
        // message arrived.
        assertNotNull(save(page, 30));

        // The copy goes to the public Downloads folder under DraneNex, named edit_ followed by the
        // source's file name.
        File copy = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "DraneNex"), "edit_tune.flac");
        assertEquals("New Title", titleOf(copy));
        assertEquals("Old", titleOf(source));
        assertEquals("New Title", e_2.getLibrarySong(source.getPath()).title);
        // One row after saving shows the existing row was updated, not a second row added for the
        // copy.
        assertEquals(1, e_2.getSongs(0L, "").size());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void failedSaveLeavesTheLibraryTitle() throws Exception {
        // a plain file where the copy's folder should be, so ffmpeg cannot write the copy
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "DraneNex");
        // mkdirs creates Downloads so createNewFile can make DraneNex as a file; the assertion
        // confirms nothing was there already.
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());

        EditSongFragment page = openEditor();
        ((Map<String, String>) ((KeyValueAdapter) page.binding.secondRecyclerView.getAdapter()).items.get(0))
                .put("value", "New Title");
        // Null after 10 seconds means the failed write sent no library-changed message.
        assertNull(save(page, 10));
        assertEquals("Old", e_2.getLibrarySong(source.getPath()).title);
    }

    /**
     * Returns the first metadata entry whose key is title in any letter case, or null if there is
     * none. The grabber is closed in finally even when the loop returns early.
     */
    private static String titleOf(File file) throws Exception {
        FFmpegFrameGrabber grabber = new FFmpegFrameGrabber(file);
        grabber.start();
        try {
            for (Map.Entry<String, String> tag : grabber.getMetadata().entrySet()) {
                if (tag.getKey().equalsIgnoreCase("title")) {
                    return tag.getValue();
                }
            }
            return null;
        } finally {
            grabber.close();
        }
    }
}
