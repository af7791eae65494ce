package com.dranenex.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.dranenex.app.HostSetup;
import com.dranenex.app.R;
import com.dranenex.app.activity.MainActivity;
import com.dranenex.app.core.BaseActivity;
import com.dranenex.app.service.MediaPlaybackService;
import com.dranenex.app.utils.SettingUtils;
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
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import app.database.DatabaseHelper;
import app.databinding.DrawerBinding;
import app.eventbus.MessageBus;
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
    private File root;

    @Before
    public void setUp() throws Exception {
        HostSetup.forgetEarlierActivities();
        app = RuntimeEnvironment.getApplication();
        SPStaticUtils.clear();
        MessageBus.listeners.clear();
        DatabaseHelper.instance = null;
        PlayQueue.instance = null;
        PlayQueue.playMode = 0;
        SettingUtils.setIsAgreePrivacy(true);
        SPStaticUtils.put("TrialStartDate", System.currentTimeMillis());
        SPStaticUtils.put("crossFadeKey", false);
        // the storage tip was seen before: the page opens on the main thread
        SPStaticUtils.put("isFirstShowGuide_initMediaStoreData", false);
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        root = Environment.getExternalStorageDirectory();
        File music = new File(root, "Music");
        new File(music, "sub").mkdirs();
        wav(new File(music, "a.wav"));
        wav(new File(music, "b.wav"));
        MediaPlaybackService service = Robolectric.buildService(MediaPlaybackService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MediaPlaybackService.class), service.onBind(null));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    @After
    public void tearDown() {
        if (MainActivity.service != null) {
            MainActivity.service.scheduleProgressTask(0L, false);
        }
    }

    /** A one-second 16-bit mono WAV. */
    private static void wav(File file) throws Exception {
        int frames = 44100;
        ByteBuffer b = ByteBuffer.allocate(44 + frames * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + frames * 2).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(44100).putInt(88200)
                .putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(frames * 2);
        for (int i = 0; i < frames; i++) {
            b.putShort((short) (6000 * Math.sin(2 * Math.PI * 440 * i / 44100.0)));
        }
        Files.write(file.toPath(), b.array());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T> T page(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** Lays the list out and taps the row at position. */
    private static void tapRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        holder.itemView.performClick();
        idle();
    }

    /** Picks an item of the popup menu the last tap opened. */
    private static void pickMenuItem(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((android.view.MenuItem) adapter.getItem(i)).getItemId() == id) {
                list.performItemClick(null, i, adapter.getItemId(i));
                idle();
                return;
            }
        }
        throw new AssertionError("menu item " + id);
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
        tapRow(storage.binding.recyclerView, 0);
        confirm();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("a page activity was started", next);
        assertEquals(BaseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(FolderFragmentV2.class.getName(), next.getStringExtra(XPageActivity.KEY_PAGE_CLASS));
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class, next).setup().get();
        idle();
        return host;
    }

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
        assertEquals(root.getAbsolutePath(), folder.getArguments().getString("path"));
        assertEquals(app.getString(R.string.space_internal), folder.binding.toolbar.getTitle().toString());
        assertEquals(1, folder.binding.recyclerView.getAdapter().getItemCount()); // Music

        // the toolbar's back item closes the page and its activity: the storage page shows again
        assertTrue(folder.binding.toolbar.getMenu().performIdentifierAction(1, 0));
        idle();
        assertTrue(host.isFinishing());
        assertTrue(page(main, StorageFragment.class).isVisible());
    }

    @Test
    public void folderPageBrowsesPlaysRenamesAndDeletes() {
        BaseActivity host = openInternalStorage();
        FolderFragmentV2 folder = page(host, FolderFragmentV2.class);
        RecyclerView list = folder.binding.recyclerView;
        FileBrowserAdapter adapter = (FileBrowserAdapter) list.getAdapter();
        File music = new File(root, "Music");

        tapRow(list, indexOf(adapter, "Music"));
        assertEquals(3, adapter.getItemCount());

        tapRow(list, indexOf(adapter, "a.wav"));
        pickMenuItem(R.id.nav_play);
        assertEquals(new File(music, "a.wav").getAbsolutePath(), PlayQueue.getInstance().getCurrentSong().path);

        tapRow(list, indexOf(adapter, "b.wav"));
        pickMenuItem(R.id.nav_rename);
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = findEditText(rename.getWindow().getDecorView());
        input.setText("c.wav");
        confirm();
        assertFalse(new File(music, "b.wav").exists());
        assertTrue(new File(music, "c.wav").exists());
        tapRow(list, indexOf(adapter, "c.wav"));
        pickMenuItem(R.id.nav_info);
        android.app.Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        assertEquals("c.wav", ((android.widget.TextView) info.findViewById(R.id.title)).getText().toString());
        assertEquals(new File(music, "c.wav").getAbsolutePath(),
                ((android.widget.TextView) info.findViewById(R.id.path)).getText().toString());
        info.dismiss();

        tapRow(list, indexOf(adapter, "a.wav"));
        pickMenuItem(R.id.nav_delete);
        confirm();
        assertFalse(new File(music, "a.wav").exists());
        assertEquals(2, adapter.getItemCount());

        // Back climbs to the folder the page opened at, then leaves the page
        host.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertEquals(1, adapter.getItemCount());
        host.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        idle();
        assertTrue(host.isFinishing());
    }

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
