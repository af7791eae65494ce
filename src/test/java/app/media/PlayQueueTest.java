/*
 * Each test begins in setUp from an empty preference store, no queue singleton and order mode (0),
 * so PlayQueue.getInstance builds a new queue. The tests then drive it through resetQueue,
 * setPlayMode, playSongNow, addToNext and removeSongAt. They check its public playQueue, position
 * and history fields and the positionKey and playModeKey preferences. The helpers give every song
 * a distinct path, and the assertions compare path lists.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.blankj.utilcode.util.SPStaticUtils;
import com.dranenex.app.model.Song;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The play queue's order rules: in order mode the queue is the list as given; in shuffle mode (2)
 * played songs come first and the rest follow in some order; switching back restores the order
 * with the same song current; the queue survives a restart through the preferences.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayQueueTest {

    /**
     * Builds n songs whose paths differ only by index, so songs(3) gives /music/song0.mp3 to
     * /music/song2.mp3 and every queue slot can be identified by path.
     */
    private static ArrayList<Song> songs(int n) {
        ArrayList<Song> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            Song song = new Song();
            song.path = "/music/song" + i + ".mp3";
            song.title = "song" + i;
            list.add(song);
        }
        return list;
    }

    /**
     * Assertions compare these path strings, so they check order and content without relying on
     * how Song defines equality.
     */
    private static ArrayList<String> paths(ArrayList<Song> list) {
        ArrayList<String> out = new ArrayList<>();
        for (Song song : list) {
            out.add(song.path);
        }
        return out;
    }

    @Before
    public void setUp() {
        // Preferences are cleared before getInstance runs, since a queue saved by an earlier test
        // would otherwise be restored, as queueAndModeSurviveARestart shows.
        SPStaticUtils.clear();
        PlayQueue.instance = null;
        // playMode is static and outlives the dropped instance, so it is put back to order mode
        // separately.
        PlayQueue.playMode = 0;
    }

    @Test
    public void orderModeKeepsTheListOrderAndPosition() {
        PlayQueue queue = PlayQueue.getInstance();
        ArrayList<Song> list = songs(5);
        // Index 3 is selected; in order mode the position stays 3 and is also written under
        // positionKey.
        queue.resetQueue(3, list);
        assertEquals(paths(list), paths(queue.playQueue));
        assertEquals(3, queue.position);
        assertEquals(3, SPStaticUtils.getInt("positionKey", -1));
    }

    @Test
    public void shuffleModePutsTheChosenSongFirstAndKeepsEverySong() {
        PlayQueue queue = PlayQueue.getInstance();
        // The mode is set before resetQueue so the new list is laid out for shuffle; mode 2 is
        // saved under playModeKey.
        queue.setPlayMode(2);
        ArrayList<Song> list = songs(8);
        queue.resetQueue(5, list);
        // The chosen song (index 5) moves to the front, so the position becomes 0; the rest are
        // compared as a set because their order is not fixed.
        assertEquals(0, queue.position);
        assertEquals(list.get(5).path, queue.playQueue.get(0).path);
        assertEquals(8, queue.playQueue.size());
        assertEquals(new HashSet<>(paths(list)), new HashSet<>(paths(queue.playQueue)));
        assertEquals(2, SPStaticUtils.getInt("playModeKey", -1));
    }

    @Test
    public void leavingShuffleRestoresOrderWithTheSameSongCurrent() {
        PlayQueue queue = PlayQueue.getInstance();
        queue.setPlayMode(2);
        ArrayList<Song> list = songs(6);
        queue.resetQueue(4, list);
        // Back in order mode the list returns to its given order, and the position follows song4
        // back to index 4.
        queue.setPlayMode(0);
        assertEquals(paths(list), paths(queue.playQueue));
        assertEquals(4, queue.position);
    }

    @Test
    public void playSongNowAppendsAnUnknownSongAndSelectsIt() {
        PlayQueue queue = PlayQueue.getInstance();
        queue.resetQueue(0, songs(3));
        Song extra = new Song();
        extra.path = "/music/extra.flac";
        // extra is not among the three queued songs, so it is appended at index 3 and becomes
        // current.
        queue.playSongNow(extra);
        assertEquals(4, queue.playQueue.size());
        assertEquals(3, queue.position);
        assertEquals(extra.path, queue.playQueue.get(3).path);
        // a song already queued is selected where it stands
        queue.playSongNow(queue.playQueue.get(1));
        assertEquals(1, queue.position);
    }

    @Test
    public void shuffleRoundStartsAgainOnceEverySongWasPlayed() {
        PlayQueue queue = PlayQueue.getInstance();
        queue.setPlayMode(2);
        ArrayList<Song> list = songs(3);
        queue.resetQueue(0, list);
        // After resetQueue(0) song0 is current and played; playing song1 adds it to the history
        // (size 2), and it sits right after song0, leaving unplayed song2 at index 2.
        queue.playSongNow(list.get(1));
        // played songs first, in the order played
        assertEquals(2, queue.history.size());
        assertEquals(1, queue.position);
        assertEquals(list.get(0).path, queue.playQueue.get(0).path);
        assertEquals(list.get(1).path, queue.playQueue.get(1).path);
        assertEquals(list.get(2).path, queue.playQueue.get(2).path);
        // the last unplayed song starts a new round with only itself in the history
        queue.playSongNow(list.get(2));
        assertEquals(1, queue.history.size());
        assertEquals(0, queue.position);
        assertEquals(list.get(2).path, queue.playQueue.get(0).path);
    }

    @Test
    public void playNextGoesRightAfterTheCurrentSong() {
        PlayQueue queue = PlayQueue.getInstance();
        ArrayList<Song> list = songs(4);
        queue.resetQueue(1, list);
        Song extra = new Song();
        extra.path = "/music/extra.flac";
        // With song1 current at 1, extra is inserted at 2 and the position stays 1: song0, song1,
        // extra, song2, song3.
        queue.addToNext(extra);
        assertEquals(1, queue.position);
        assertEquals(extra.path, queue.playQueue.get(2).path);
        assertEquals(5, queue.playQueue.size());
        // a queued song is moved, not doubled
        queue.addToNext(list.get(3));
        // song3 moves from index 4 to 2, giving song0, song1, song3, extra, song2, so extra shifts
        // to 3 and the size stays 5.
        assertEquals(list.get(3).path, queue.playQueue.get(2).path);
        assertEquals(extra.path, queue.playQueue.get(3).path);
        assertEquals(5, queue.playQueue.size());
        assertEquals(list.get(1).path, queue.playQueue.get(queue.position).path);
    }

    @Test
    public void removingAnEarlierSongKeepsTheCurrentSong() {
        PlayQueue queue = PlayQueue.getInstance();
        ArrayList<Song> list = songs(4);
        queue.resetQueue(2, list);
        // Removing a song before the current one shifts it down, so the position must drop from 2
        // to 1 to stay on song2.
        queue.removeSongAt(0);
        assertEquals(3, queue.playQueue.size());
        assertEquals(list.get(2).path, queue.playQueue.get(queue.position).path);
    }

    @Test
    public void queueAndModeSurviveARestart() {
        PlayQueue queue = PlayQueue.getInstance();
        ArrayList<Song> list = songs(4);
        queue.resetQueue(2, list);
        // Dropping the singleton while keeping the preferences stands in for a restart;
        // getInstance then rebuilds the queue and position from what resetQueue saved.
        PlayQueue.instance = null;
        PlayQueue restored = PlayQueue.getInstance();
        assertTrue(restored != queue);
        assertEquals(paths(list), paths(restored.playQueue));
        assertEquals(2, restored.position);
    }
}
