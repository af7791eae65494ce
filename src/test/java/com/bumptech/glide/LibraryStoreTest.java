/*
 * Each test starts from cleared preferences and a dropped DatabaseHelper singleton, so the stores
 * open the database anew. The song tests save rows through e_2.saveSong with a sheet id. Here 0
 * holds the library rows that getLibrarySong reads, and other ids hold sheets. The tests read rows
 * back through getSongs, countSongRows and getLibrarySong. The config test saves through c_2 and
 * reads configs back by output type and as a full list.
 */
package com.bumptech.glide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.dranenex.app.model.RocoConfig;
import com.dranenex.app.model.Song;
import com.dranenex.app.model.ToneConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.database.DatabaseHelper;

/**
 * The library, sheet and saved-config stores on the app's SQLite database: songs per sheet with
 * search and the toolbar's sort orders, one row per path in a sheet, deleting a row or the file,
 * and the config bound to an output type.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryStoreTest {
    @Before
    public void setUp() {
        SPStaticUtils.clear();
        DatabaseHelper.instance = null;
    }

    /**
     * fileName mirrors the title; pinyin and updateTime vary per song so that the listing orders
     * below can differ.
     */
    private static Song song(String path, String title, String pinyin, long time) {
        Song song = new Song();
        song.path = path;
        song.title = title;
        song.fileName = title;
        song.pinyin = pinyin;
        song.artist = "Artist";
        song.updateTime = time;
        return song;
    }

    private static List<String> titles(ArrayList<Song> songs) {
        List<String> out = new ArrayList<>();
        for (Song s : songs) {
            out.add(s.title);
        }
        return out;
    }

    @Test
    public void songsListBySheetSearchAndSortOrder() {
        e_2.saveSong(song("/m/b.mp3", "Beta", "beta", 3), 0L);
        e_2.saveSong(song("/m/a.mp3", "Alpha", "alpha", 2), 0L);
        e_2.saveSong(song("/m/c.mp3", "Gamma", "gamma", 1), 0L);
        // a.mp3 is saved a second time into sheet 7, so sheet 7 lists only Alpha while the library
        // still lists three songs.
        e_2.saveSong(song("/m/a.mp3", "Alpha", "alpha", 2), 7L);

        assertEquals(List.of("Alpha", "Beta", "Gamma"), titles(e_2.getSongs(0L, "")));
        assertEquals(List.of("Alpha"), titles(e_2.getSongs(7L, "")));
        // The spaces around the query do not stop a match: " amm " still finds Gamma, whose title
        // and pinyin hold "amm".
        assertEquals(List.of("Gamma"), titles(e_2.getSongs(0L, " amm ")));
        // sortType is read from preferences on each getSongs call, so changing it between calls
        // reorders the next listing.
        SPStaticUtils.put("sortType", 1);
        assertEquals(List.of("Gamma", "Beta", "Alpha"), titles(e_2.getSongs(0L, "")));
        SPStaticUtils.put("sortType", 2);
        // With updateTime Beta 3, Alpha 2, Gamma 1, sortType 2 lists by rising time (1, 2, 3), and
        // sortType 3 below gives the reverse.
        assertEquals(List.of("Gamma", "Alpha", "Beta"), titles(e_2.getSongs(0L, "")));
        SPStaticUtils.put("sortType", 3);
        assertEquals(List.of("Beta", "Alpha", "Gamma"), titles(e_2.getSongs(0L, "")));
    }

    @Test
    public void aSheetHoldsAPathOnce() {
        Song first = song("/m/a.mp3", "Old", "old", 1);
        e_2.saveSong(first, 5L);
        // A second save of the same path into the same sheet replaces the row, so the count stays
        // 1 and the title becomes New.
        e_2.saveSong(song("/m/a.mp3", "New", "new", 1), 5L);
        assertEquals(1, e_2.countSongRows(first, 5L));
        assertEquals(List.of("New"), titles(e_2.getSongs(5L, "")));
        // adding to a sheet leaves the caller's song as it was
        assertEquals(0L, first.sheetId);
        // The song was saved only into sheet 5, so the library (sheet 0) has no row for its path.
        assertNull(e_2.getLibrarySong("/m/a.mp3"));

        e_2.deleteSheetSongs(5L);
        assertEquals(0, e_2.countSongRows(first, 5L));
    }

    @Test
    public void deletingARowKeepsTheFileAndDeletingTheFileClearsEverySheet() throws Exception {
        File file = Files.createTempFile("song", ".mp3").toFile();
        Song song = song(file.getPath(), "Song", "song", 1);
        e_2.saveSong(song, 0L);
        e_2.saveSong(song, 3L);

        // The row is read back from sheet 3 so deleteSong receives that sheet's row, not the
        // caller's song.
        Song row = e_2.getSongs(3L, "").get(0);
        // Passing false removes only that sheet's row; the library row and the file on disk
        // remain.
        e_2.deleteSong(row, false);
        assertEquals(0, e_2.countSongRows(song, 3L));
        assertEquals(1, e_2.countSongRows(song, 0L));
        assertTrue(file.exists());

        e_2.saveSong(song, 3L);
        // Passing true removes every row for the path, here sheets 0 and 3, and deletes the file
        // too.
        e_2.deleteSong(e_2.getLibrarySong(file.getPath()), true);
        assertEquals(0, e_2.countSongRows(song, 0L));
        assertEquals(0, e_2.countSongRows(song, 3L));
        assertFalse(file.exists());
    }

    @Test
    public void outputTypeFindsItsBoundConfig() {
        ToneConfig headset = new ToneConfig();
        headset.getPreamp().setGain(-2.0F);
        RocoConfig bound = new RocoConfig();
        bound.name = "Headset";
        bound.type = 2;
        bound.toneconfig = GsonUtils.toJson(headset);
        bound.createTime = 2;
        c_2.saveConfig(bound);
        RocoConfig broken = new RocoConfig();
        broken.name = "Broken";
        broken.type = 3;
        broken.toneconfig = "{not json";
        broken.createTime = 1;
        c_2.saveConfig(broken);

        // Type 2 parses to the saved preamp gain of -2; type 1 has no config, and type 3's text is
        // not valid JSON, so both give null.
        assertEquals(-2.0F, c_2.getBoundToneConfig(2).getPreamp().getGain(), 0F);
        assertNull(c_2.getBoundToneConfig(1));
        assertNull(c_2.getBoundToneConfig(3));

        // saving a config again under its id renames it in place
        bound.name = "Renamed";
        // The config count stays 2 after this save, which shows that it updated the existing row
        // rather than inserting a new one.
        c_2.saveConfig(bound);
        ArrayList<RocoConfig> all = c_2.getConfigs();
        assertEquals(2, all.size());
        assertEquals("Renamed", all.get(0).name);
    }
}
