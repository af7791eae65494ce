/*
 * Checks sheet and album storage through k_2 against a cleared preference store and a dropped
 * DatabaseHelper. Sheets must come back in the order they were made, each with its own id. Albums
 * saved directly through a database session must be found by a partial query, and each must carry
 * the first song linked to its id, or null.
 */
package androidx.media3.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.e_2;
import com.dranenex.app.model.Album;
import com.dranenex.app.model.Sheet;
import com.dranenex.app.model.Song;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.database.DatabaseHelper;

/**
 * Sheets are kept in creation order with ids of their own; albums are found by name or pinyin and
 * carry their first song for the cover.
 */
@RunWith(RobolectricTestRunner.class)
public class SheetStoreTest {
    @Before
    public void setUp() {
        // Clearing the preferences and the static DatabaseHelper.instance keeps sheets and
        // database sessions from an earlier test out of this one.
        SPStaticUtils.clear();
        DatabaseHelper.instance = null;
    }

    @Test
    public void sheetsKeepTheirOrderAndIds() {
        Sheet first = k_2.b("Road");
        Sheet second = k_2.b("Night");
        assertNotEquals(first.id, second.id);
        ArrayList<Sheet> sheets = k_2.t();
        // Exactly the two new sheets are listed, "Road" first and then "Night" by id, which shows
        // creation order is kept.
        assertEquals(2, sheets.size());
        assertEquals("Road", sheets.get(0).name);
        assertEquals(second.id, sheets.get(1).id);
    }

    @Test
    public void albumsAreSearchedAndCarryTheirFirstSong() {
        Application app = Utils.getApp();
        Album album = new Album();
        album.name = "Blue";
        album.pinyin = "blue";
        // The save must fill album.id, because saveSong links the song to "Blue" through that id.
        DatabaseHelper.obtainSession(app).query(Album.class).save(album);
        Album other = new Album();
        other.name = "Red";
        other.pinyin = "red";
        DatabaseHelper.obtainSession(app).query(Album.class).save(other);
        Song song = new Song();
        song.path = "/m/blue.mp3";
        song.title = "Blue One";
        e_2.saveSong(song, album.id);

        // "lu" appears in "Blue" and "blue" but not in "Red", so only one album matches, and that
        // album carries the saved song.
        ArrayList<Album> found = k_2.A("lu");
        assertEquals(1, found.size());
        assertEquals("/m/blue.mp3", found.get(0).song.path);
        // An empty query lists both albums. "Red" has no song linked to it, so its song field
        // stays null.
        assertEquals(2, k_2.A("").size());
        assertNull(k_2.A("red").get(0).song);
    }
}
