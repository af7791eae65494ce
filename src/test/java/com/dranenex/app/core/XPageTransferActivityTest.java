/*
 * Starts XPageTransferActivity twice with hand-built intents. The first names a real page and
 * passes a temporary folder holding one empty mp3; the test looks the page up in the fragment
 * manager and checks its toolbar title and list size. The second names a page that does not exist
 * and checks that the activity finishes and shows its not-found toast.
 */
package com.dranenex.app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.dranenex.app.HostSetup;
import com.dranenex.app.fragment.FolderFragmentV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * The page transfer activity opens the page its pageName extra names, with the intent's extras as
 * the page's arguments; a name no page has ends it with an error toast.
 */
@RunWith(RobolectricTestRunner.class)
public class XPageTransferActivityTest {

    @Test
    public void opensThePageItNamesWithTheExtras() throws Exception {
        HostSetup.forgetEarlierActivities();
        Application app = RuntimeEnvironment.getApplication();
        File dir = Files.createTempDirectory("card").toFile();
        // A single file in the folder means a list of exactly one item is expected, if the path
        // extra reaches the page.
        new File(dir, "song.mp3").createNewFile();
        Intent intent = new Intent(app, XPageTransferActivity.class).putExtra("pageName", "FolderFragmentV2")
                .putExtra("name", "Card").putExtra("path", dir.getPath());
        XPageTransferActivity activity = Robolectric.buildActivity(XPageTransferActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        FolderFragmentV2 page = null;
        // If more than one fragment matched, the last one found would be used.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FolderFragmentV2) {
                page = (FolderFragmentV2) fragment;
            }
        }
        assertEquals("Card", page.binding.toolbar.getTitle().toString());
        assertEquals(1, page.binding.recyclerView.getAdapter().getItemCount());
        assertFalse(activity.isFinishing());

        // Only pageName is set here. setup() drives the activity to resumed, so isFinishing being
        // true means it called finish during creation.
        Intent unknown = new Intent(app, XPageTransferActivity.class).putExtra("pageName", "NoSuchPage");
        XPageTransferActivity refused = Robolectric.buildActivity(XPageTransferActivity.class, unknown).setup().get();
        assertTrue(refused.isFinishing());
        assertTrue(ShadowToast.showedToast("页面未找到！"));
    }
}
