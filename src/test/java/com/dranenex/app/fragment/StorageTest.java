/*
 * Robolectric tests of the file manager pages against real files: setUp writes two WAV files and a
 * sub folder under Music on the emulated external storage. openInternalStorage goes from the
 * drawer to the storage list, taps row 0 and presses OK, then builds a BaseActivity from the
 * started intent and returns it for the test to find the FolderFragmentV2 inside. Tests pick rows
 * by file name through the adapter's files list, so no test depends on the list's order. A file
 * row is tapped, an item such as play, rename, info or delete is picked with pickMenuItem, and
 * results are checked on disk, in the play queue or in the adapter's count.
 */
package com.dranenex.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.dranenex.app.HostSetup.idle;
import static com.dranenex.app.HostSetup.page;
import static com.dranenex.app.HostSetup.pickMenuItem;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.dranenex.app.HostSetup;
import com.dranenex.app.R;
import com.dranenex.app.activity.MainActivity;
import com.dranenex.app.core.BaseActivity;
import com.xuexiang.xpage.base.XPageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.database.DatabaseHelper;
import app.databinding.DrawerBinding;
import app.listener.MainNavigationHandler;
import app.media.PlayQueue;
import app.ui.list.FileBrowserAdapter;

/**
 * The file manager: the storage page opens the folder page in a new page activity with the
 * storage's name and path, that page's back item returns to the storage page, and the folder page
 * walks into a folder, plays a file, renames one, shows its info and deletes one on disk.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    private Application app;
    private MainActivity main;
    /**
     * The external storage directory; the folder page opens at its path.
     */
    private File root;

    @Before
    public void setUp() throws Exception {
        HostSetup.freshStart();
        app = RuntimeEnvironment.getApplication();
        DatabaseHelper.instance = null;
        // Resets the static play queue and its mode, so the play check starts from an empty queue.
        PlayQueue.instance = null;
        PlayQueue.playMode = 0;
        SPStaticUtils.put("TrialStartDate", System.currentTimeMillis());
        SPStaticUtils.put("crossFadeKey", false);
        // the storage tip was seen before: the page opens on the main thread
        SPStaticUtils.put("isFirstShowGuide_initMediaStoreData", false);
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        root = Environment.getExternalStorageDirectory();
        File music = new File(root, "Music");
        // Creates Music and an empty sub folder in one call; with the two WAVs, Music lists 3
        // entries.
        new File(music, "sub").mkdirs();
        HostSetup.wav16(new File(music, "a.wav"), 1, 1, 440, 6000);
        HostSetup.wav16(new File(music, "b.wav"), 1, 1, 440, 6000);
        main = HostSetup.startMain(app);
    }

    @After
    public void tearDown() {
        if (MainActivity.service != null) {
            MainActivity.service.scheduleProgressTask(0L, false);
        }
    }

    /** Lays the list out and taps the row at position. */
    private static void tapRow(RecyclerView list, int position) {
        // Without a measure and layout pass the RecyclerView has no bound holders, and the lookup
        // below returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        holder.itemView.performClick();
        idle();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Drawer file manager, the internal storage row, OK: the page activity that opens. */
    private BaseActivity openInternalStorage() {
        MenuItem item = ((DrawerBinding) main.binding).navigationView.getMenu().findItem(R.id.nav_filemanager);
        new MainNavigationHandler(main).onNavigationItemSelected(item);
        idle();
        StorageFragment storage = page(main, StorageFragment.class);
        // Row 0 of the storage list is internal storage, whose name the first test reads as the
        // toolbar title.
        tapRow(storage.binding.recyclerView, 0);
        // OK on the dialog the row shows; the page activity is started only after it.
        confirm();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("a page activity was started", next);
        // The folder page runs in a new BaseActivity and is named by the intent's page class
        // extra.
        assertEquals(BaseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(FolderFragmentV2.class.getName(), next.getStringExtra(XPageActivity.KEY_PAGE_CLASS));
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class, next).setup().get();
        idle();
        return host;
    }

    /**
     * Position of the first listed file with that name; fails here instead of returning -1, so a
     * missing row does not show up later as a null holder in tapRow.
     */
    private static int indexOf(FileBrowserAdapter adapter, String name) {
        for (int i = 0; i < adapter.files.size(); i++) {
            if (adapter.files.get(i).getName().equals(name)) {
                return i;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void newPageGetsItsArgumentsAndBackReturns() {
        BaseActivity host = openInternalStorage();
        FolderFragmentV2 folder = page(host, FolderFragmentV2.class);
        // The path argument is the storage root, and the toolbar is titled with the storage's
        // name.
        assertEquals(root.getAbsolutePath(), folder.getArguments().getString("path"));
        assertEquals(app.getString(R.string.space_internal), folder.binding.toolbar.getTitle().toString());
        assertEquals(1, folder.binding.recyclerView.getAdapter().getItemCount()); // Music

        // the toolbar's back item closes the page and its activity: the storage page shows again
        assertTrue(folder.binding.toolbar.getMenu().performIdentifierAction(1, 0));
        idle();
        assertTrue(host.isFinishing());
        // The storage page in MainActivity is visible again.
        assertTrue(page(main, StorageFragment.class).isVisible());
    }

    @Test
    public void folderPageBrowsesPlaysRenamesAndDeletes() {
        BaseActivity host = openInternalStorage();
        FolderFragmentV2 folder = page(host, FolderFragmentV2.class);
        RecyclerView list = folder.binding.recyclerView;
        FileBrowserAdapter adapter = (FileBrowserAdapter) list.getAdapter();
        File music = new File(root, "Music");

        // Walks into Music; the same adapter now lists sub, a.wav and b.wav.
        tapRow(list, indexOf(adapter, "Music"));
        assertEquals(3, adapter.getItemCount());

        tapRow(list, indexOf(adapter, "a.wav"));
        pickMenuItem(R.id.nav_play);
        // Play makes the tapped file the queue's current song, matched by absolute path.
        assertEquals(new File(music, "a.wav").getAbsolutePath(), PlayQueue.getInstance().getCurrentSong().path);

        tapRow(list, indexOf(adapter, "b.wav"));
        pickMenuItem(R.id.nav_rename);
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        // The rename input is found by walking the dialog window's views, not by an id.
        EditText input = findEditText(rename.getWindow().getDecorView());
        input.setText("c.wav");
        confirm();
        // The rename moves the file on disk, not just its row.
        assertFalse(new File(music, "b.wav").exists());
        assertTrue(new File(music, "c.wav").exists());
        // Looked up by its new name, so the adapter already lists c.wav.
        tapRow(list, indexOf(adapter, "c.wav"));
        pickMenuItem(R.id.nav_info);
        android.app.Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        // The info dialog shows the file's name and its absolute path.
        assertEquals("c.wav", ((android.widget.TextView) info.findViewById(R.id.title)).getText().toString());
        assertEquals(new File(music, "c.wav").getAbsolutePath(),
                ((android.widget.TextView) info.findViewById(R.id.path)).getText().toString());
        info.dismiss();

        tapRow(list, indexOf(adapter, "a.wav"));
        pickMenuItem(R.id.nav_delete);
        confirm();
        assertFalse(new File(music, "a.wav").exists());
        // From 3 to 2 entries: sub and c.wav remain.
        assertEquals(2, adapter.getItemCount());

        // Back climbs to the folder the page opened at, then leaves the page
        host.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        // One Back returns to the storage root, which lists only Music.
        assertEquals(1, adapter.getItemCount());
        // A second Back, at the folder the page opened with, finishes the host activity.
        host.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        idle();
        assertTrue(host.isFinishing());
    }

    @Test
    public void deletingAFolderRemovesItFromDisk() throws Exception {
        File sub = new File(new File(root, "Music"), "sub");
        // sub gets a file, so the delete below removes a folder that is not empty.
        HostSetup.wav16(new File(sub, "d.wav"), 1, 1, 440, 6000);
        BaseActivity host = openInternalStorage();
        RecyclerView list = page(host, FolderFragmentV2.class).binding.recyclerView;
        FileBrowserAdapter adapter = (FileBrowserAdapter) list.getAdapter();
        tapRow(list, indexOf(adapter, "Music"));

        // a long press on the folder row opens its menu
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // A long press, since a tap on a folder row walks into it instead of opening the menu.
        list.findViewHolderForAdapterPosition(indexOf(adapter, "sub")).itemView.performLongClick();
        idle();
        pickMenuItem(R.id.nav_delete);
        confirm();
        // The folder is gone from disk, and with it the file inside.
        assertFalse(sub.exists());
        // Music now lists a.wav and b.wav.
        assertEquals(2, adapter.getItemCount());
    }

    /**
     * Depth-first search that returns the first EditText in child order, or null when the tree
     * holds none; the caller's setText would then throw.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
