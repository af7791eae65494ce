package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.blankj.utilcode.util.SPStaticUtils;
import com.bumptech.glide.e_2;
import com.dranenex.app.model.Song;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * A library kept by an older version (database version 9, fewer columns and tables) is upgraded
 * in place: its songs stay and the new columns and tables can be used at once.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseUpgradeTest {
    @Test
    public void olderLibraryKeepsItsSongsAndGainsTheNewColumns() {
        Context context = RuntimeEnvironment.getApplication();
        // utilcode may still hold an earlier test's application, whose files the store would read
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        SPStaticUtils.clear();
        DatabaseHelper.instance = null;
        context.deleteDatabase("dranenex.db");
        SQLiteDatabase old = context.openOrCreateDatabase("dranenex.db", Context.MODE_PRIVATE, null);
        old.execSQL("CREATE TABLE Song (id INTEGER PRIMARY KEY, path TEXT, sheetId INTEGER, title TEXT)");
        old.execSQL("INSERT INTO Song (path, sheetId, title) VALUES ('/m/old.mp3', 0, 'Old')");
        old.setVersion(9);
        old.close();

        ArrayList<Song> songs = e_2.getSongs(0L, "");
        assertEquals(1, songs.size());
        assertEquals("Old", songs.get(0).title);
        assertNull(songs.get(0).pinyin);

        Song song = new Song();
        song.path = "/m/new.mp3";
        song.title = "New";
        song.pinyin = "new";
        e_2.saveSong(song, 0L);
        assertEquals(1, e_2.getSongs(0L, "new").size());
        assertEquals(0, androidx.media3.session.k_2.A("").size());
        assertEquals(10, DatabaseHelper.instance.getReadableDatabase().getVersion());
    }
}
