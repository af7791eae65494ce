/*
 * Exercises MainActivity's library tabs against three one-second WAV songs, saved straight into
 * the app's database before the activity starts. setUp resets the host, database and preferences,
 * and fixes repeat-one play so a finished track does not move the queue on. tearDown pauses the
 * player until it stays paused and restores the play mode, since PlayQueue and the service outlive
 * a test. Tests switch tabs through the view pager and lay lists out to reach their rows. They act
 * through clicks, long-press menus and dialogs, then poll with waitUntil, because loading, playing
 * and exporting complete some time after the action.
 */
package com.dranenex.app.fragment.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.dranenex.app.HostSetup.find;
import static com.dranenex.app.HostSetup.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.bumptech.glide.e_2;
import com.dranenex.app.HostSetup;
import com.dranenex.app.R;
import com.dranenex.app.activity.MainActivity;
import com.dranenex.app.fragment.AlbumFragment;
import com.dranenex.app.fragment.ArtistFragment;
import com.dranenex.app.fragment.SheetFragment;
import com.dranenex.app.fragment.SongFragment;
import com.dranenex.app.model.Album;
import com.dranenex.app.model.Artist;
import com.dranenex.app.model.Song;
import com.dranenex.app.model.ToneConfig;
import com.dranenex.app.service.MediaPlaybackService;
import com.dranenex.app.utils.IdGeneratorUtil;
import com.dranenex.app.utils.PlayUtil;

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
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.database.DatabaseHelper;
import app.eventbus.Message2;
import app.eventbus.MessageBus;
import app.databinding.DrawerBinding;
import app.media.PlayQueue;
import app.ui.list.AlbumAdapter;
import app.ui.list.SongAdapter;
import app.ui.list.SongAdapter2;
import com.dranenex.app.model.RocoFile;

/**
 * The library tabs of MainActivity on songs put in the app's database: a tapped song is what the
 * bound player prepares, albums and artists open their songs, the toolbar search filters the
 * current tab and the sort items reorder it, the song menus play, play next, show the info sheet,
 * delete and export through the effects, and sheets are made, filled through the sheet picker,
 * opened and emptied.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    private Application app;
    private MainActivity main;
    private File dir;

    @Before
    public void setUp() throws Exception {
        // The host is reset first. Clearing DatabaseHelper.instance makes the next obtainSession
        // build its helper anew.
        HostSetup.freshStart();
        app = RuntimeEnvironment.getApplication();
        DatabaseHelper.instance = null;
        // a fresh install's trial, and the list tips seen before
        SPStaticUtils.put("TrialStartDate", System.currentTimeMillis());
        SPStaticUtils.put("isFirstShowGuide_songItem", false);
        SPStaticUtils.put("crossFadeKey", false);
        // repeat one: the host plays without pacing, so a queue would otherwise move on at once
        PlayQueue.getInstance().setPlayMode(1);
        // Songs are saved in the order Beta, Alpha, Gamma with update times 3, 2 and 1. A title
        // sort therefore gives Alpha, Beta, Gamma, while a newest-first sort gives Beta, Alpha,
        // Gamma.
        dir = Files.createTempDirectory("music").toFile();
        song("Beta", "beta", 3);
        song("Alpha", "alpha", 2);
        song("Gamma", "gamma", 1);
        // MainActivity starts only after the songs are in the database, so the first listing
        // already has all three.
        main = HostSetup.startMain(app);
    }

    @After
    public void tearDown() throws InterruptedException {
        // The static service field is checked for null before its progress task is rescheduled;
        // stopPlayer makes the same check.
        if (MainActivity.service != null) {
            MainActivity.service.scheduleProgressTask(0L, false);
        }
        stopPlayer();
        // PlayQueue is a singleton that outlives the test, so the repeat-one mode set in setUp is
        // put back to 0.
        PlayQueue.getInstance().setPlayMode(0);
    }

    /** One second of a 16-bit stereo WAV in the library. */
    private Song song(String title, String pinyin, long time) throws Exception {
        // HostSetup.wav16 writes the file, and the song's size is then taken from it.
        File file = HostSetup.wav16(new File(dir, title + ".wav"), 2, 1, 330, 6000);
        Song song = new Song();
        song.path = file.getPath();
        song.title = title;
        song.fileName = title;
        song.pinyin = pinyin;
        song.artist = "Band";
        song.album = "Disc";
        song.format = "wav";
        // A duration of 1000 matches the one second of audio.
        song.duration = 1000;
        song.size = file.length();
        song.updateTime = time;
        // 0L is the key that getSongs(0L, "") later uses to read the whole library back.
        e_2.saveSong(song, 0L);
        return song;
    }

    /**
     * The host's audio output takes data without pacing, so a song ends at once and repeat-one
     * starts it again: pause until the player stays paused.
     */
    private static void stopPlayer() throws InterruptedException {
        if (MainActivity.service == null) {
            return;
        }
        // Loops for at most 5 s, polling every 20 ms. A playing player is paused and the count
        // reset; five quiet polls in a row, about 100 ms, end the loop. On timeout it returns
        // without failing.
        long deadline = System.currentTimeMillis() + 5000;
        int quiet = 0;
        while (quiet < 5 && System.currentTimeMillis() < deadline) {
            if (MediaPlaybackService.player.isPlaying()) {
                MainActivity.service.pausePlayback();
                quiet = 0;
            } else {
                quiet++;
            }
            Thread.sleep(20);
        }
    }

    private static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // Polls for up to 20 s, idling the main looper before each check so posted work can run.
        // On timeout it fails with the given label.
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out: " + what);
    }

    /**
     * Selects a tab by index on the view pager held in navHeader.buttonTwo, without smooth
     * scrolling. It returns the fragment of the given type and fails if that fragment is not among
     * the activity's fragments.
     */
    private <T> T tab(int index, Class<T> type) {
        ((ViewPager) ((DrawerBinding) main.binding).navHeader.buttonTwo).setCurrentItem(index, false);
        idle();
        T page = find(main.getSupportFragmentManager().getFragments(), type);
        assertNotNull(type.getSimpleName(), page);
        return page;
    }

    /** Lays the list out so its rows exist, and returns the row at position. */
    private static View row(RecyclerView list, int position) {
        // A fixed 1080 by 1920 px layout binds the visible rows. A row below that height has no
        // holder and fails the assertion.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    private static List<String> titles(List<?> songs) {
        List<String> out = new ArrayList<>();
        for (Object song : songs) {
            out.add(((Song) song).title);
        }
        return out;
    }

    private static RecyclerView songList(PageOneFragment page) {
        return page.binding.recyclerView;
    }

    private static SongAdapter2 songs(PageOneFragment page) {
        return (SongAdapter2) songList(page).getAdapter();
    }

    /**
     * Types text into the toolbar's search view without submitting it; the lists filter on the
     * query change alone.
     */
    private static void search(MainActivity main, String text) {
        Toolbar toolbar = (Toolbar) ((DrawerBinding) main.binding).navHeader.buttonOne;
        ((SearchView) toolbar.getMenu().findItem(R.id.menu_item_search).getActionView()).setQuery(text, false);
    }

    /** Picks an item of the popup menu the last long press opened, as a tap on it would. */
    private static void pickMenuItem(int id) {
        // Fails early with a clear message if the long press opened no popup.
        assertNotNull("a menu opened", shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        HostSetup.pickMenuItem(id);
    }

    private PageOneFragment songsTab() throws InterruptedException {
        PageOneFragment page = tab(0, PageOneFragment.class);
        // The list fills after the tab opens, so the test waits for all three songs.
        waitUntil("songs listed", () -> songs(page).getItemCount() == 3);
        return page;
    }

    @Test
    public void tappedSongIsWhatThePlayerTakes() throws Exception {
        PageOneFragment page = songsTab();
        // The songs tab lists by title.
        assertEquals(List.of("Alpha", "Beta", "Gamma"), titles(songs(page).songs));
        View second = row(songList(page), 1);
        assertEquals("Beta", ((TextView) second.findViewById(R.id.title)).getText().toString());

        // Tapping Beta queues the whole list with Beta current, at position 1 of 3.
        second.performClick();
        assertEquals(1, PlayQueue.getInstance().position);
        assertEquals(3, PlayQueue.getInstance().playQueue.size());
        String beta = new File(dir, "Beta.wav").getPath();
        // The player takes the file some time after the tap.
        waitUntil("the player takes Beta", () -> beta.equals(MediaPlaybackService.player.path));
        // Paused right away so repeat-one does not keep restarting the song.
        stopPlayer();

        // the player bar's queue button lists the new queue
        ((LinearLayout) ((DrawerBinding) main.binding).navHeader.emptyText).performClick();
        idle();
        // The queue opens as a dialog, and its list shows Beta at the same position 1.
        android.app.Dialog queue = ShadowDialog.getLatestDialog();
        assertTrue(queue.isShowing());
        RecyclerView queued = queue.findViewById(R.id.songs_view);
        assertEquals(3, queued.getAdapter().getItemCount());
        assertEquals("Beta", ((TextView) row(queued, 1).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void searchFiltersTheCurrentTabAndSortReorders() throws Exception {
        PageOneFragment page = songsTab();
        // Only Gamma contains "amm".
        search(main, "amm");
        waitUntil("only Gamma", () -> titles(songs(page).songs).equals(List.of("Gamma")));
        // Clearing the query brings back all three songs.
        search(main, "");
        waitUntil("all songs", () -> songs(page).getItemCount() == 3);

        // descending title order, then newest first
        main.onMenuItemClick(new org.robolectric.fakes.RoboMenuItem(R.id.action_sort_order_descending));
        waitUntil("Z to A", () -> titles(songs(page).songs).equals(List.of("Gamma", "Beta", "Alpha")));
        main.onMenuItemClick(new org.robolectric.fakes.RoboMenuItem(R.id.action_time_order_descending));
        // Newest first by update times 3, 2 and 1 gives Beta, Alpha, Gamma.
        waitUntil("newest first", () -> titles(songs(page).songs).equals(List.of("Beta", "Alpha", "Gamma")));

        // the folders tab takes the search box's text without filtering
        tab(1, PageTwoFragment.class);
        search(main, "e");
        // the albums tab: the same search box filters album names
        for (String name : new String[] {"Blue", "Red"}) {
            Album album = new Album();
            album.name = name;
            album.pinyin = name.toLowerCase();
            DatabaseHelper.obtainSession(app).query(Album.class).save(album);
        }
        AlbumFragment albums = tab(2, AlbumFragment.class);
        search(main, "re");
        RecyclerView albumList = albums.binding.recyclerView;
        // Of Blue and Red, only Red matches "re", both in the adapter's data and on its row.
        waitUntil("only Red", () -> albumList.getAdapter().getItemCount() == 1);
        assertEquals("Red", ((Album) ((AlbumAdapter) albumList.getAdapter()).albums.get(0)).name);
        assertEquals("Red", ((TextView) row(albumList, 0).findViewById(R.id.album_name)).getText().toString());
    }

    @Test
    public void songMenuPlaysShowsInfoAndDeletes() throws Exception {
        PageOneFragment page = songsTab();
        // Long-pressing row 2, Gamma, opens its popup. Play makes Gamma the current song at once,
        // while the player takes its file later.
        row(songList(page), 2).performLongClick();
        pickMenuItem(R.id.nav_play);
        String gamma = new File(dir, "Gamma.wav").getPath();
        assertEquals(gamma, PlayQueue.getInstance().getCurrentSong().path);
        waitUntil("the player takes Gamma", () -> gamma.equals(MediaPlaybackService.player.path));
        stopPlayer();

        // The info sheet for Alpha must show its title and path.
        row(songList(page), 0).performLongClick();
        pickMenuItem(R.id.nav_info);
        android.app.Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        assertEquals("Alpha", ((TextView) info.findViewById(R.id.tv_header)).getText().toString());
        assertEquals(new File(dir, "Alpha.wav").getPath(), ((TextView) info.findViewById(R.id.path)).getText().toString());
        // the file's own rate, read by ffmpeg
        waitUntil("sample rate probed", () -> "44100".equals(((TextView) info.findViewById(R.id.samplerate)).getText().toString()));
        info.dismiss();

        row(songList(page), 0).performLongClick();
        pickMenuItem(R.id.nav_delete);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirm dialog's checkbox is ticked so the file is deleted along with the library
        // entry.
        AppCompatCheckBox alsoFile = (AppCompatCheckBox) findView(confirm.findViewById(android.R.id.content), AppCompatCheckBox.class);
        alsoFile.setChecked(true);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Alpha leaves the list, its file is gone, and the library holds two songs.
        waitUntil("Alpha gone", () -> titles(songs(page).songs).equals(List.of("Beta", "Gamma")));
        assertFalse(new File(dir, "Alpha.wav").exists());
        assertEquals(2, e_2.getSongs(0L, "").size());
    }

    @Test
    public void songMenuPutsASongAfterTheCurrentOne() throws Exception {
        PageOneFragment page = songsTab();
        // the listed songs queued without playing, so no finished track moves the queue on; the
        // order is checked after the song current at the pick all the same
        PlayQueue queue = PlayQueue.getInstance();
        // The queue gets a copy of the listed songs so it does not share the adapter's list.
        queue.resetQueue(0, new ArrayList<Song>(songs(page).songs));
        List<String> before = titles(queue.playQueue);
        String current = queue.getCurrentSong().title;
        // The song two places after the current one, wrapping round, is neither the current song
        // nor the one already next, so the check can only pass if it really moved. With Alpha
        // current at 0 of 3, Gamma at (0 + 2) % 3 = 2 is the one moved.
        String moved = before.get((before.indexOf(current) + 2) % before.size());
        // Long-presses the row where that song sits in the listed order.
        row(songList(page), titles(songs(page).songs).indexOf(moved)).performLongClick();
        pickMenuItem(R.id.nav_next_play);
        List<String> after = titles(queue.playQueue);
        // The moved song must sit right after the current one.
        assertEquals(moved, after.get(after.indexOf(current) + 1));
    }

    @Test
    public void folderMenuPutsASongAfterTheCurrentOne() throws Exception {
        PageOneFragment songsPage = songsTab();
        // Tapping Alpha starts it, so the queue has a current song before the folders tab opens.
        row(songList(songsPage), 0).performClick();
        assertEquals("Alpha", PlayQueue.getInstance().getCurrentSong().title);
        stopPlayer();

        // the folders tab opens folder by folder down to the songs
        PageTwoFragment page = tab(1, PageTwoFragment.class);
        RecyclerView list = page.binding.firstRecyclerView;
        SongAdapter folder = (SongAdapter) list.getAdapter();
        waitUntil("the tree is built", () -> folder.getItemCount() > 0);
        // Each tap on the first row opens that folder, until the first item is a song.
        while (!((RocoFile) folder.items.get(0)).isSong()) {
            row(list, 0).performClick();
        }
        // the song moved is neither the current one nor the one already after it (a stray
        // player event of an earlier test may have moved the queue on since the tap)
        PlayQueue queue = PlayQueue.getInstance();
        List<String> before = titles(queue.playQueue);
        String moved = before.get((before.indexOf(queue.getCurrentSong().title) + 2) % before.size());
        int at = -1;
        // Finds the moved song's row. at stays -1 if the song is missing, which fails the row
        // lookup.
        for (int i = 0; i < folder.items.size(); i++) {
            if (((RocoFile) folder.items.get(i)).getSong().title.equals(moved)) {
                at = i;
            }
        }
        row(list, at).performLongClick();
        pickMenuItem(R.id.nav_next_play);
        List<String> after = titles(queue.playQueue);
        // Still three songs: the song moved rather than being added twice.
        assertEquals(3, after.size());
        assertEquals(moved, after.get(after.indexOf(queue.getCurrentSong().title) + 1));
    }

    @Test
    public void sheetIsMadeFilledOpenedAndEmptied() throws Exception {
        SheetFragment sheets = tab(4, SheetFragment.class);
        // the toolbar's add item shows on the sheets tab
        assertTrue(main.addMenuItem.isVisible());
        // A sheet named Road is made through the add item's name dialog.
        newSheet("Road");
        RecyclerView sheetList = sheets.binding.recyclerView;
        assertEquals(1, sheetList.getAdapter().getItemCount());
        assertEquals("Road", ((TextView) row(sheetList, 0).findViewById(R.id.title)).getText().toString());

        // the empty sheet's add item opens the song picker page: two songs go to Road
        row(sheetList, 0).performClick();
        // The tap opens the sheet's song page in an activity that the test builds.
        SongFragment empty = openedSongPage();
        // Runs the toolbar item as a tap would; the next started activity is the picker page.
        empty.binding.toolbar.getMenu().performIdentifierAction(10, 0);
        ManageModeFragment manage = openedPage(ManageModeFragment.class);
        RecyclerView all = manage.binding.recyclerView;
        waitUntil("songs to pick", () -> all.getAdapter().getItemCount() == 3);
        // Picks rows 0 and 2, Alpha and Gamma.
        row(all, 0).performClick();
        row(all, 2).performClick();
        // The left button opens the sheet picker, which lists the one sheet.
        manage.binding.leftButton.performClick();
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView pickList = picker.findViewById(R.id.songs_view);
        assertEquals(1, pickList.getAdapter().getItemCount());
        // a sheet row shows its number, name and song count only
        assertFalse(row(pickList, 0).findViewById(R.id.enable_switch).isShown());
        row(pickList, 0).performClick();
        // The add is awaited through the database, after which the picker must have closed.
        waitUntil("two songs in Road", () -> e_2.getSongs(androidx.media3.session.k_2.t().get(0).id, "").size() == 2);
        assertFalse(picker.isShowing());

        // opening the sheet lists its songs
        row(sheetList, 0).performClick();
        SongFragment opened = openedSongPage();
        RecyclerView inSheet = opened.binding.recyclerView;
        waitUntil("sheet songs", () -> inSheet.getAdapter().getItemCount() == 2);
        // The sheet lists its two songs by title.
        assertEquals(List.of("Alpha", "Gamma"), titles(((SongAdapter2) inSheet.getAdapter()).songs));

        // removing one from the sheet keeps it in the library and its file on disk
        opened.setManageMode();
        // In manage mode, row 0 (Alpha) is selected, and the left button asks to remove it.
        row(inSheet, 0).performClick();
        opened.binding.leftButton.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("one left", () -> inSheet.getAdapter().getItemCount() == 1);
        assertEquals(List.of("Gamma"), titles(((SongAdapter2) inSheet.getAdapter()).songs));
        // Removing a song from a sheet leaves the library at three songs and Alpha's file on disk.
        assertEquals(3, e_2.getSongs(0L, "").size());
        assertTrue(new File(dir, "Alpha.wav").exists());
    }

    @Test
    public void exportRendersTheSongThroughTheEffectsIntoDownloads() throws Exception {
        HostSetup.installFfmpeg(app);
        // the export note was read before
        SPStaticUtils.put("isFirstShowGuide_exportSong", false);
        // with the time stretch switched on at its defaults
        ToneConfig effects = new ToneConfig();
        // The effects are stored under the toneConfigKey entry, which the processor reads when it
        // is built.
        effects.getTimeScale().setEnabled(true);
        SPStaticUtils.put("toneConfigKey", GsonUtils.toJson(effects));
        PageOneFragment page = songsTab();
        // Row 1 is Beta. The export item opens a dialog whose positive button starts the render.
        row(songList(page), 1).performLongClick();
        pickMenuItem(R.id.nav_export);
        AlertDialog progress = (AlertDialog) ShadowDialog.getLatestDialog();
        progress.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The result lands in Downloads/DraneNex as dsp_Beta.wav. dsp.temp and dsp in the external
        // cache are the render's working files.
        File out = new File(new File(android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_DOWNLOADS), "DraneNex"), "dsp_Beta.wav");
        File temp = new File(app.getExternalCacheDir(), "dsp.temp");
        File render = new File(app.getExternalCacheDir(), "dsp");
        // the copy ends by removing the render's temporary files and closing the dialog
        waitUntil("the export lands", () -> out.exists() && !temp.exists() && !render.exists() && !progress.isShowing());
        // The first 12 bytes hold the RIFF tag and, at offset 8, WAVE.
        byte[] head = java.util.Arrays.copyOf(Files.readAllBytes(out.toPath()), 12);
        assertEquals("RIFF", new String(head, 0, 4));
        assertEquals("WAVE", new String(head, 8, 4));
        // one second of 16-bit stereo (less what the stretcher holds back) that still carries the tone
        assertEquals(44 + 44100 * 4, out.length(), 6482 * 4);
        ByteBuffer pcm = ByteBuffer.wrap(Files.readAllBytes(out.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        int peak = 0;
        // Scans every 16-bit sample after the 44-byte header; a peak above 500 shows the output is
        // not silence.
        for (int i = 44; i + 1 < pcm.limit(); i += 2) {
            peak = Math.max(peak, Math.abs(pcm.getShort(i)));
        }
        assertTrue("peak " + peak, peak > 500);
    }

    /** The song list page the last tap opened in a page activity of its own. */
    private SongFragment openedSongPage() throws Exception {
        return openedPage(SongFragment.class);
    }

    /**
     * Robolectric records started activities without running them. The activity named by the next
     * intent is therefore built and set up here, and the page of the given type is found in it.
     */
    private <T> T openedPage(Class<T> type) throws Exception {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> host = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        FragmentActivity activity = (FragmentActivity) Robolectric.buildActivity(host, intent).setup().get();
        idle();
        T page = find(activity.getSupportFragmentManager().getFragments(), type);
        assertNotNull(type.getSimpleName(), page);
        return page;
    }

    /** The album "Disc", stored as the scan stores one. */
    private Album disc() {
        // The album gets an id from IdGeneratorUtil so songs can be filed under it.
        Album album = new Album();
        album.id = IdGeneratorUtil.getInstance().nextId();
        album.name = "Disc";
        album.pinyin = "disc";
        DatabaseHelper.obtainSession(app).query(Album.class).save(album);
        return album;
    }

    @Test
    public void albumAndArtistRowsOpenTheirSongs() throws Exception {
        // albums and artists as the scan leaves them: a row each, its songs filed under its id
        Album album = disc();
        Artist artist = new Artist();
        artist.id = IdGeneratorUtil.getInstance().nextId();
        artist.name = "Band";
        artist.pinyin = "band";
        DatabaseHelper.obtainSession(app).query(Artist.class).save(artist);
        // Gamma is filed under the artist and the others under the album, so the album lists Alpha
        // and Beta and the artist lists Gamma.
        for (Song song : e_2.getSongs(0L, "")) {
            e_2.saveSong(song, song.title.equals("Gamma") ? artist.id : album.id);
        }
        // The reload event makes the tabs read the library again.
        PlayUtil.sendReloadDataEvent();

        AlbumFragment albums = tab(2, AlbumFragment.class);
        RecyclerView albumList = albums.binding.recyclerView;
        waitUntil("album listed", () -> albumList.getAdapter().getItemCount() == 1);
        row(albumList, 0).performClick();
        SongFragment albumPage = openedSongPage();
        assertEquals("Disc", albumPage.binding.subtitleText.getText().toString());
        waitUntil("album songs", () -> titles(((SongAdapter2) albumPage.binding.recyclerView.getAdapter()).songs)
                .equals(List.of("Alpha", "Beta")));

        ArtistFragment artists = tab(3, ArtistFragment.class);
        RecyclerView artistList = artists.binding.recyclerView;
        waitUntil("artist listed", () -> artistList.getAdapter().getItemCount() == 1);
        View artistRow = row(artistList, 0);
        assertEquals("Band", ((TextView) artistRow.findViewById(R.id.title)).getText().toString());
        // The artist's subtitle starts with its song count, 1.
        assertTrue(((TextView) artistRow.findViewById(R.id.subtitle)).getText().toString().startsWith("1 "));
        artistRow.performClick();
        SongFragment artistPage = openedSongPage();
        waitUntil("artist songs", () -> titles(((SongAdapter2) artistPage.binding.recyclerView.getAdapter()).songs)
                .equals(List.of("Gamma")));
    }

    @Test
    public void scanFinishKeepsAnAlbumPageOnItsSongs() throws Exception {
        Album album = disc();
        for (Song song : e_2.getSongs(0L, "")) {
            if (!song.title.equals("Gamma")) {
                e_2.saveSong(song, album.id);
            }
        }
        PlayUtil.sendReloadDataEvent();
        RecyclerView albumList = tab(2, AlbumFragment.class).binding.recyclerView;
        waitUntil("album listed", () -> albumList.getAdapter().getItemCount() == 1);
        row(albumList, 0).performClick();
        SongFragment albumPage = openedSongPage();
        waitUntil("album songs", () -> titles(((SongAdapter2) albumPage.binding.recyclerView.getAdapter()).songs)
                .equals(List.of("Alpha", "Beta")));

        // a scan finishing while the page is open reloads this album, not the whole library
        Message2 finished = new Message2();
        finished.what = 5;
        // Posted on the MessageBus singleton and handled during idle.
        MessageBus.getInstance().post(finished);
        idle();
        // The page still lists Alpha and Beta; a reload of the whole library would have listed all
        // three.
        assertEquals(List.of("Alpha", "Beta"), titles(((SongAdapter2) albumPage.binding.recyclerView.getAdapter()).songs));
    }

    private void newSheet(String name) {
        // The add item asks for a name in a dialog, and the text goes into the first EditText
        // under its content.
        main.onMenuItemClick(main.addMenuItem);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) findEditText(ask.findViewById(android.R.id.content))).setText(name);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void blankSheetNameIsIgnoredSearchMatchesAnyCaseAndNothingPickedOpensNoPicker() throws Exception {
        SheetFragment sheets = tab(4, SheetFragment.class);
        // A name made only of spaces creates no sheet.
        newSheet("   ");
        assertEquals(0, androidx.media3.session.k_2.t().size());
        newSheet("Road Trip");
        newSheet("Night");
        RecyclerView sheetList = sheets.binding.recyclerView;
        assertEquals(2, sheetList.getAdapter().getItemCount());
        // Upper-case ROAD finds Road Trip, so the sheet search ignores case.
        search(main, "ROAD");
        idle();
        assertEquals(1, sheetList.getAdapter().getItemCount());
        assertEquals("Road Trip", ((TextView) row(sheetList, 0).findViewById(R.id.title)).getText().toString());

        // adding with no song picked only says so
        PageOneFragment page = songsTab();
        // The header is tapped, then the left button is pressed with no song picked.
        page.binding.headerLayout.performClick();
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        page.binding.leftButton.performClick();
        idle();
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        assertNotNull(toast);
        // utilcode shows the text in a view of its own
        assertEquals(app.getString(R.string.selectNone), ((TextView) findView(toast.getView(), TextView.class)).getText().toString());
        // The latest dialog is still the one from before the tap, so no picker opened.
        assertTrue(before == ShadowDialog.getLatestDialog());
    }

    private static View findEditText(View view) {
        return findView(view, EditText.class);
    }

    /** The first view of the given type under view. */
    private static View findView(View view, Class<?> type) {
        // Searches depth-first from view itself and returns the first match in child order, or
        // null when none is found.
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findView(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
