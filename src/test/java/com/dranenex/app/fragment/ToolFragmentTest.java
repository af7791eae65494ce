/*
 * Drives the tools page of a freshly started MainActivity under Robolectric. setUp opens the page
 * through the drawer handler, keeps the ToolFragment it finds and installs ffmpeg. Each test then
 * hands the fragment an ActivityResult as a picker would, answers the dialog the fragment shows,
 * and polls the real file system for the outputs. Results appear only after real time passes, so
 * polling files replaces looper idling for that part. Both tests write into the same public
 * Downloads/DraneNex directory.
 */
package com.dranenex.app.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.dranenex.app.HostSetup.idle;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.dranenex.app.HostSetup;
import com.dranenex.app.MyApp;
import com.dranenex.app.R;
import com.dranenex.app.activity.MainActivity;
import com.dranenex.app.fragment.dsp.FolderDocuments;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import app.databinding.DrawerBinding;
import app.listener.MainNavigationHandler;

/**
 * The tools page runs ffmpeg (the app's libffmpeg.so) on what the user picked: a transcode into
 * the chosen format, and a CUE split into one file per track; results land in Download/DraneNex.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolFragmentTest {
    /**
     * Set from the fragment manager in setUp; it stays null if the drawer did not show a
     * ToolFragment, and each test then fails on its first call.
     */
    private ToolFragment page;
    private File downloads;

    @Before
    public void setUp() throws Exception {
        HostSetup.freshStart();
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = HostSetup.startMain(app);
        new MainNavigationHandler(main).onNavigationItemSelected(
                ((DrawerBinding) main.binding).navigationView.getMenu().findItem(R.id.nav_tools));
        idle();
        // Scans every attached fragment and keeps the last ToolFragment found, since the drawer
        // page sits beside the activity's other fragments.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ToolFragment) {
                page = (ToolFragment) fragment;
            }
        }
        // Installed once the page is open and before any test hands it a file, because both tests
        // need ffmpeg to produce output.
        HostSetup.installFfmpeg(app);
        downloads = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "DraneNex");
    }

    @After
    public void tearDown() {
        // MainActivity.service is a static field that outlives the test, so it is checked for null
        // before use.
        if (MainActivity.service != null) {
            MainActivity.service.scheduleProgressTask(0L, false);
        }
    }

    /** Three seconds of a 16-bit stereo 44.1 kHz sine. */
    private static File wav(File dir, String name) throws Exception {
        return HostSetup.wav16(new File(dir, name), 2, 3, 440, 8000);
    }

    private static void waitFor(File... files) throws InterruptedException {
        // Polls every 100 ms for up to 30 s until all given files exist, then sleeps another 500
        // ms before returning so the caller reads a file that has had time to be written. A
        // timeout fails with the paths.
        long deadline = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < deadline) {
            if (Arrays.stream(files).allMatch(File::exists)) {
                Thread.sleep(500);
                return;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no output " + Arrays.toString(files));
    }

    @Test
    public void transcodeWritesTheChosenFormat() throws Exception {
        File song = wav(Files.createTempDirectory("in").toFile(), "Song One.wav");
        // Gives the fragment the same result a document picker would return, with the WAV as a
        // file Uri; the format dialog opens from it.
        page.onTranscodeResult(new ActivityResult(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(song))));
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // the fifth format offered is flac
        dialog.getListView().performItemClick(null, 4, 4);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // The output name is transcode_ plus the input's base name with the chosen format's
        // extension: Song One.wav becomes transcode_Song One.flac.
        File out = new File(downloads, "transcode_Song One.flac");
        waitFor(out);
        byte[] head = Arrays.copyOf(Files.readAllBytes(out.toPath()), 4);
        // A FLAC stream starts with the four ASCII bytes fLaC, so matching them proves the file
        // was really encoded to the chosen format.
        assertArrayEquals("fLaC".getBytes(), head);
    }

    @Test
    public void cueSplitCutsOneFilePerTrack() throws Exception {
        File dir = Files.createTempDirectory("cue").toFile();
        File audio = wav(dir, "Disc.wav");
        File cue = new File(dir, "Disc.cue");
        // CUE times are minutes:seconds:frames, so over the three-second WAV track 1 starts at 0 s
        // and track 2 at 1 s and runs to the end.
        Files.write(cue.toPath(), ("PERFORMER \"Band\"\nFILE \"Disc.wav\" WAVE\n"
                + "TRACK 01 AUDIO\nTITLE \"One\"\nINDEX 01 00:00:00\n"
                + "TRACK 02 AUDIO\nTITLE \"Two\"\nINDEX 01 00:01:00\n").getBytes());
        // The working directory of the split; the test checks it is gone both after a cancel and
        // after a finished split.
        File split = new File(MyApp.instance.getExternalCacheDir(), "split");
        // Makes the temp directory the folder that FolderDocuments.tree() answers with, so the
        // page reads Disc.cue and Disc.wav through a tree Uri.
        FolderDocuments.install(dir);
        ActivityResult picked = new ActivityResult(Activity.RESULT_OK, new Intent().setData(FolderDocuments.tree()));
        // Cancel on the confirm dialog clears the split cache
        page.onSplitResult(picked);
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(split.exists());

        // The same picked result again, confirmed this time, runs the split.
        page.onSplitResult(picked);
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Each track is named title-performer with the source's extension: track One by Band
        // becomes One-Band.wav.
        File one = new File(downloads, "One-Band.wav");
        File two = new File(downloads, "Two-Band.wav");
        waitFor(one, two);
        // one second and two seconds of 44.1 kHz 16-bit stereo (cut at whole packets)
        assertEquals(176400, one.length(), 8000);
        assertEquals(2 * 176400, two.length(), 8000);
        // The split leaves the source audio in place.
        assertTrue(audio.exists());
        // The cache can still be present when the outputs appear, so this polls up to 10 s for it
        // to go.
        long deadline = System.currentTimeMillis() + 10000;
        while (split.exists() && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
        }
        assertFalse(split.exists()); // and so does the finished split
    }
}
