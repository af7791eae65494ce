/*
 * Robolectric tests of the scan page, backed by a fake content provider registered under two
 * authorities: the media store and external-storage documents. setUp fills the provider's shared
 * audio rows, writing a real WAV file for each row except one, and starts MainActivity only after
 * that. Each test reaches the page through the drawer's navigation handler, then drives the page's
 * checkboxes and buttons and reads back stored preference keys, the count text or the
 * picked-folder list. The scan helper joins the scanner's thread before reading results, so every
 * scan has finished before the next one starts. setUp also nulls the DatabaseHelper and
 * MediaScanner instances, so a test does not reuse instances an earlier test left behind.
 */
package com.dranenex.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.dranenex.app.HostSetup.idle;
import static com.dranenex.app.HostSetup.page;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.bumptech.glide.e_2;
import com.dranenex.app.HostSetup;
import com.dranenex.app.R;
import com.dranenex.app.activity.MainActivity;
import com.dranenex.app.core.BaseActivity;
import com.dranenex.app.model.Song;
import com.google.android.material.checkbox.MaterialCheckBox;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.database.DatabaseHelper;
import app.databinding.DrawerBinding;
import app.listener.MainNavigationHandler;
import app.media.MediaScanner;

/**
 * The scan page: with storage granted, a scan stores the songs MediaStore lists with their tags,
 * leaving out one shorter than a minute until its box is unticked, and none with MediaStore
 * unticked; the custom folder button opens
 * the page of picked folders, which keeps a folder picked in the system tree picker.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    private Application app;
    private MainActivity main;

    /** The media and document providers: the audio rows put in by the test, and documents' names. */
    public static class Provider extends ContentProvider {
        /**
         * Static, so both registered provider instances share it; setUp clears and refills it
         * before the activity starts, and every row lists its values in the order of columns.
         */
        static final List<Object[]> audio = new ArrayList<>();
        /**
         * The order every audio row follows; query maps each requested projection name to its
         * index here, so a projection naming a column not listed gives index -1 and throws an
         * index exception.
         */
        static final String[] columns = {"artist", "year", "track", "title", "_display_name", "duration",
                "album_id", "album", "_id", "_data", "_size"};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor's columns are the caller's projection, so each added row must give its
            // values in that same order.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (!"media".equals(uri.getAuthority())) {
                // as a documents provider: a document's name, and no answer for a bare tree
                if (!uri.getPath().contains("/document/")) {
                    // A bare tree URI, such as the one the folder test picks, has no /document/
                    // segment, so a query on it throws instead of returning an empty cursor.
                    throw new UnsupportedOperationException("Unsupported Uri " + uri);
                }
                // Example: a last segment of primary%3AMusic decodes to primary:Music, and the
                // row's value is Music, the text after the first colon; with no colon, indexOf
                // gives -1 and the whole id is kept. The row has one value, so MatrixCursor
                // accepts it only for a one-column projection.
                String id = Uri.decode(uri.getLastPathSegment());
                cursor.addRow(new Object[]{id.substring(id.indexOf(':') + 1)});
            } else if (uri.getPath().contains("/audio/")) {
                for (Object[] row : audio) {
                    Object[] values = new Object[projection.length];
                    for (int i = 0; i < projection.length; i++) {
                        // Example: a projection of title and duration picks row[3] and row[5], so
                        // Night Song and 65000 for the first row setUp adds.
                        values[i] = row[java.util.Arrays.asList(columns).indexOf(projection[i])];
                    }
                    cursor.addRow(values);
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        HostSetup.freshStart();
        app = RuntimeEnvironment.getApplication();
        // Clears the static instances an earlier test may have set, before the activity starts.
        DatabaseHelper.instance = null;
        MediaScanner.instance = null;
        SPStaticUtils.put("isFirstShowGuide_customScanByDocumentFile", false);
        // Granted before the activity starts, since Robolectric grants no runtime permission by
        // default.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // One provider instance per authority; each instance picks its behaviour from the URI's
        // authority at query time.
        for (String authority : new String[]{"media", "com.android.externalstorage.documents"}) {
            ProviderInfo info = new ProviderInfo();
            info.authority = authority;
            Robolectric.buildContentProvider(Provider.class).create(info);
        }
        // Files go under the emulated external storage, so each row's _data path and _size
        // describe a real file.
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        music.mkdirs();
        Provider.audio.clear();
        // Two readable rows, 65 s at 8000 Hz and 30 s at 22050 Hz; the 30-second one is the short
        // song the duration filter drops.
        row(1, new File(music, "night.wav"), 8000, 65, "Night Song", "The Band", "Blue");
        row(2, new File(music, "intro.wav"), 22050, 30, "Intro", "The Band", "Blue");
        // a row MediaStore could not read a length for
        Provider.audio.add(new Object[]{"The Band", "2020", "2", "Broken", "broken.wav", 0, 7L, "Blue", 3L,
                new File(music, "broken.wav").getPath(), 900000L});
        // Started last, once providers, files and rows exist, so anything the activity reads at
        // start sees them.
        main = HostSetup.startMain(app);
    }

    @After
    public void tearDown() {
        // Runs only when a test left MainActivity.service set.
        if (MainActivity.service != null) {
            MainActivity.service.scheduleProgressTask(0L, false);
        }
    }

    /** An 8-bit mono WAV of the given length, and its MediaStore row. */
    private static void row(long id, File file, int rate, int seconds, String title, String artist, String album)
            throws Exception {
        // The row's duration is seconds * 1000 (65 gives 65000, the value scan reads back), and
        // _size is read after the WAV is written so it matches the file.
        HostSetup.wav8(file, rate, seconds);
        Provider.audio.add(new Object[]{artist, "2020", "1", title, file.getName(), seconds * 1000, 7L, album, id,
                file.getPath(), file.length()});
    }

    private ScanFragment openScanPage() {
        // Calls the drawer's handler directly with the scan menu item; idle lets the page
        // transaction finish before page looks the fragment up.
        new MainNavigationHandler(main).onNavigationItemSelected(
                ((DrawerBinding) main.binding).navigationView.getMenu().findItem(R.id.nav_scan));
        idle();
        return page(main, ScanFragment.class);
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Scan button, OK on the storage dialog, and the scan thread run to its end. */
    private static List<String> scan(ScanFragment page) throws InterruptedException {
        page.binding.scanBtn.performClick();
        confirm();
        // Read after the click and OK, so it is the thread this scan started; null means the click
        // did not start a scan.
        Thread thread = MediaScanner.getInstance().scanThread;
        assertNotNull("a scan started", thread);
        // Waits at most 30 seconds; the next assert then fails on a thread still running, instead
        // of the test hanging.
        thread.join(30000);
        assertFalse(thread.isAlive());
        // Runs main-looper work queued during the scan before the caller checks the page's texts.
        idle();
        List<String> songs = new ArrayList<>();
        // Each song becomes title/artist/album/duration, for example Night Song/The
        // Band/Blue/65000; the sort makes the comparison independent of stored order.
        for (Song song : e_2.getSongs(0L, "")) {
            songs.add(song.title + "/" + song.artist + "/" + song.album + "/" + song.duration);
        }
        Collections.sort(songs);
        return songs;
    }

    @Test
    public void scanStoresMediaStoreSongsWithTheirTagsAndFilters() throws Exception {
        ScanFragment page = openScanPage();
        // Only the 65-second song is kept: Intro is under a minute and the broken row has duration
        // 0.
        assertEquals(List.of("Night Song/The Band/Blue/65000"), scan(page));
        // Example: the later scan reports 2 although Night Song was kept by this one, so the
        // number is the count of songs that scan kept.
        assertEquals("Add 1 Songs", page.binding.scanCountDetail.getText().toString());
        // The button is back on its start label once the scan thread has ended.
        assertEquals(page.getString(R.string.text_start_scan), page.binding.scanBtn.getText().toString());

        // unticked, the duration box is stored and the next scan keeps the short song too (never
        // a row without a length)
        ((MaterialCheckBox) page.binding.durationCheckbox).setChecked(false);
        // setChecked in code is enough to store the key, so the page stores the box on a check
        // change, not only on a click.
        assertFalse(SPStaticUtils.getBoolean("filterDurationKey", true));
        assertEquals(List.of("Intro/The Band/Blue/30000", "Night Song/The Band/Blue/65000"), scan(page));
        assertEquals("Add 2 Songs", page.binding.scanCountDetail.getText().toString());

        // with MediaStore unticked (and no custom folders) a scan reads nothing
        ((MaterialCheckBox) page.binding.mediaStoreCheckbox).setChecked(false);
        assertFalse(SPStaticUtils.getBoolean("filterAudioKey", true));
        // The duration filter is still off from above; with MediaStore off and no custom folders,
        // neither readable row is kept.
        assertEquals(List.of(), scan(page));
        assertEquals("Add 0 Songs", page.binding.scanCountDetail.getText().toString());
    }

    @Test
    public void customFolderButtonOpensThePickedFolders() {
        ScanFragment page = openScanPage();
        // Hidden until the custom box is ticked.
        assertEquals(View.GONE, page.binding.customBtn.getVisibility());
        ((MaterialCheckBox) page.binding.customCheckbox).setChecked(true);
        assertTrue(SPStaticUtils.getBoolean("filterCustomKey", false));
        assertEquals(View.VISIBLE, page.binding.customBtn.getVisibility());

        page.binding.customBtn.performClick();
        // OK on the prompt the button shows; the folder page is started only after it.
        confirm();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        // The page is named by class in the intent's extra, not by the intent's component.
        assertEquals(CustomFolderFragment2.class.getName(), next.getStringExtra(XPageActivity.KEY_PAGE_CLASS));
        // Builds the started activity from that intent so its page is created from the same
        // extras.
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class, next).setup().get();
        idle();
        CustomFolderFragment2 folders = page(host, CustomFolderFragment2.class);
        RecyclerView list = folders.binding.recyclerView;
        assertEquals(0, list.getAdapter().getItemCount());

        // "add" asks the system for a folder tree; the one picked is kept and listed by name
        assertTrue(folders.binding.toolbar.getMenu().performIdentifierAction(0, 0));
        Intent picker = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        Uri tree = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AMusic");
        // Hands back the tree the picker would return, the Music folder on primary storage.
        shadowOf(host).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(tree));
        idle();
        // The picked tree holds a persisted permission, so it stays picked after this result.
        assertEquals(tree, app.getContentResolver().getPersistedUriPermissions().get(0).getUri());
        assertEquals(1, list.getAdapter().getItemCount());
        // Measure and layout make the RecyclerView bind its rows, so a holder exists at position
        // 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        TextView name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title);
        // The name comes from the document query, where Provider keeps the text after the id's
        // first colon.
        assertEquals("Music", name.getText().toString());
    }
}
