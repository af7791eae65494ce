/*
 * Drives the now-playing screens with real MP3 files. Each test writes tagged files with an ffmpeg
 * binary and queues them through PlayQueue and the service MainActivity holds. It waits on the
 * player until the expected title is loaded, then taps views and checks the queue, bus messages or
 * lyrics view. setUp clears the static singletons so no test sees an earlier one's library or
 * queue. tearDown empties the bus listeners before resetting the player. Lists are laid out at a
 * fixed 480 by 800 so their view holders exist for clicks.
 */
package com.dranenex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.dranenex.app.HostSetup.find;
import static com.dranenex.app.HostSetup.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CacheMemoryStaticUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.bumptech.glide.e_2;
import com.dranenex.app.HostSetup;
import com.dranenex.app.R;
import com.dranenex.app.components.lyrics.LrcView;
import com.dranenex.app.fragment.PlayingAlbumFragment;
import com.dranenex.app.fragment.PlayingLyricsFragment;
import com.dranenex.app.fragment.PlayingQueueFragment;
import com.dranenex.app.model.Song;
import com.dranenex.app.service.MediaPlaybackService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.database.DatabaseHelper;
import app.dialog.SheetDialog;
import app.databinding.DrawerBinding;
import app.databinding.FragmentPlayingAlbumBinding;
import app.databinding.PlayingQueueFragmentBinding;
import app.eventbus.MessageBus;
import app.media.PlayQueue;
import app.ui.list.SongAdapter3;

/**
 * The now-playing screen: the mini player opens PlayActivity on the playing song, its queue page
 * lists the queue, plays a tapped entry and leaves the bus when closed, the queue sheet removes
 * songs and puts one next, and the lyrics page shows the song's tagged lyrics and seeks the
 * player to a tapped line.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {

    private Application app;
    private MainActivity main;
    /**
     * ffmpeg binary installed for this run; song() starts it as an external process.
     */
    private File ffmpeg;
    /**
     * Per-test temporary directory that holds the generated MP3s.
     */
    private File dir;

    @Before
    public void setUp() throws Exception {
        HostSetup.freshStart();
        app = RuntimeEnvironment.getApplication();
        // Clears the static instances left by earlier tests before MainActivity is started on top
        // of them.
        DatabaseHelper.instance = null;
        PlayQueue.instance = null;
        SPStaticUtils.put("crossFadeKey", false);
        SPStaticUtils.put("TrialStartDate", System.currentTimeMillis());
        ffmpeg = HostSetup.installFfmpeg(app);
        dir = Files.createTempDirectory("play").toFile();
        // startMain must leave MainActivity.service set, since load() calls prepareSong on it.
        main = HostSetup.startMain(app);
    }

    @After
    public void tearDown() {
        // a finished track announces itself on the bus and the service moves on: stop that first
        MessageBus.listeners.clear();
        // The player may not exist if a test failed before load(); the null check keeps tearDown
        // from throwing then.
        if (MediaPlaybackService.player != null) {
            MediaPlaybackService.player.reset();
        }
        // Dropping the static reference means no test reaches a service left over from an earlier
        // one.
        MainActivity.service = null;
    }

    /** An MP3 made by ffmpeg with the given tags, stored in the library. */
    private Song song(String name, String... tags) throws Exception {
        // Calling twice with the same name overwrites the file, because the command ends with -y
        // before the output path.
        File file = new File(dir, name + ".mp3");
        // lavfi's sine source makes a 4 second tone, and each tag such as "title=Alpha" is added
        // behind its own -metadata flag.
        List<String> command = new ArrayList<>(List.of(ffmpeg.getPath(), "-f", "lavfi", "-i", "sine=d=4"));
        for (String tag : tags) {
            command.add("-metadata");
            command.add(tag);
        }
        command.add("-y");
        command.add(file.getPath());
        // stderr is merged into stdout and drained before waitFor, so a full output pipe cannot
        // stall ffmpeg; exit code 0 means the file was written.
        Process make = new ProcessBuilder(command).redirectErrorStream(true).start();
        make.getInputStream().readAllBytes();
        assertEquals(0, make.waitFor());
        // Only path, file name and format are set; the title that playing() compares comes from
        // the tag in the file, since the Song itself has none.
        Song song = new Song();
        song.path = file.getPath();
        song.fileName = name;
        song.format = "mp3";
        e_2.saveSong(song, 0L);
        return song;
    }

    /**
     * Polls up to 200 times with 50 ms sleeps, about 10 seconds, idling the main looper between
     * polls so posted callbacks run; the last idle and assert fail the test if the condition never
     * held.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        idle();
        assertTrue(condition.getAsBoolean());
    }

    /**
     * mediaInfo is null until the player has loaded a song, so it is checked before the title.
     */
    private static boolean playing(String title) {
        return MediaPlaybackService.player.mediaInfo != null
                && title.equals(MediaPlaybackService.player.mediaInfo.getTitle());
    }

    /** Queues the songs with the first one loaded and paused (the host's audio track never blocks). */
    private void load(String title, Song... songs) throws InterruptedException {
        // Index 0 makes the first song current; waitFor then blocks until the player reports that
        // song's title.
        PlayQueue.getInstance().resetQueue(0, new ArrayList<>(List.of(songs)));
        MainActivity.service.prepareSong(false);
        waitFor(() -> playing(title));
    }

    @SuppressWarnings("unchecked")
    private FragmentActivity open(Intent intent) throws Exception {
        assertNotNull(intent);
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        FragmentActivity activity = (FragmentActivity) Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Taps the mini player and opens the screen it starts. */
    private FragmentActivity openPlayer() throws Exception {
        // the mini player takes one tap a second
        java.lang.reflect.Field last = com.dranenex.app.utils.ClickUtils.class.getDeclaredField("lastClickTime");
        // Setting the private static lastClickTime to 0 lets the next tap through even if another
        // tap happened less than a second ago in this JVM.
        last.setAccessible(true);
        last.setLong(null, 0L);
        ((View) ((DrawerBinding) main.binding).navHeader.checkBox).performClick();
        // getNextStartedActivity removes the intent it returns, so each started activity is read
        // once.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), intent.getComponent().getClassName());
        return open(intent);
    }

    /** Opens the queue sheet with the player bar's queue button and lays its rows out. */
    private RecyclerView queueSheet() {
        ((View) ((DrawerBinding) main.binding).navHeader.emptyText).performClick();
        idle();
        // The sheet is the latest dialog; its list has no size until measured, and without layout
        // findViewHolderForAdapterPosition returns null.
        RecyclerView list = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.songs_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void miniPlayerOpensThePlayerAndTheQueuePlaysATappedSong() throws Exception {
        Song first = song("first", "title=Alpha");
        Song second = song("second", "title=Beta");
        load("Alpha", first, second);

        FragmentActivity player = openPlayer();
        PlayingAlbumFragment album = find(player.getSupportFragmentManager().getFragments(), PlayingAlbumFragment.class);
        FragmentPlayingAlbumBinding binding = album.binding;
        assertEquals("Alpha", binding.titleView.getText().toString());

        binding.playListButton.performClick();
        FragmentActivity queuePage = open(shadowOf(app).getNextStartedActivity());
        PlayingQueueFragment queue = find(queuePage.getSupportFragmentManager().getFragments(), PlayingQueueFragment.class);
        PlayingQueueFragmentBinding list = queue.binding;
        RecyclerView recycler = list.recyclerView;
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 800);
        // Two queued songs give two rows.
        assertEquals(2, recycler.getAdapter().getItemCount());
        // A CopyOnWriteArrayList lets the listener add entries while waitFor reads them without
        // extra locking.
        List<String> prepared = new java.util.concurrent.CopyOnWriteArrayList<>();
        MessageBus.addListener(message -> {
            // Messages with what 3 carry a MediaInfo payload, and its title records which song was
            // prepared.
            if (message.what == 3) {
                prepared.add(((com.dranenex.app.model.MediaInfo) message.payload).getTitle());
            }
        });
        // Tapping row 1 must prepare Beta, the second song in the queue.
        recycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> !prepared.isEmpty());
        assertEquals("Beta", prepared.get(0));
    }

    @Test
    public void queueSheetRemovesTheSelectedSongs() throws Exception {
        Song first = song("first", "title=Alpha");
        Song second = song("second", "title=Beta");
        Song third = song("third", "title=Gamma");
        load("Alpha", first, second, third);

        // pick the first two and delete them
        RecyclerView list = queueSheet();
        SongAdapter3 adapter = (SongAdapter3) list.getAdapter();
        // The adapter's executor is the sheet itself, cast here to reach its edit mode and
        // buttons.
        SheetDialog sheet = (SheetDialog) adapter.executor;
        sheet.toggleEditMode();
        // Rows 0 and 1 are Alpha and Beta; buttonOne then asks in an AlertDialog, and its positive
        // button removes the checked rows.
        adapter.checkedPositions.put(0, true);
        adapter.checkedPositions.put(1, true);
        ((View) sheet.buttonOne).performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Of the three songs only Gamma remains.
        assertEquals(List.of(third), PlayQueue.getInstance().playQueue);
    }

    @Test
    public void queueSheetMenuPutsASongNext() throws Exception {
        Song first = song("first", "title=Alpha");
        Song second = song("second", "title=Beta");
        Song third = song("third", "title=Gamma");
        load("Alpha", first, second, third);
        // Long-pressing row 2, Gamma, and picking play-next moves it right after the current song:
        // Alpha, Beta, Gamma becomes Alpha, Gamma, Beta.
        queueSheet().findViewHolderForAdapterPosition(2).itemView.performLongClick();
        HostSetup.pickMenuItem(R.id.nav_next_play);
        assertEquals(List.of(first, third, second), PlayQueue.getInstance().playQueue);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void closedQueuePageLeavesTheBus() throws Exception {
        load("Alpha", song("first", "title=Alpha"));
        find(openPlayer().getSupportFragmentManager().getFragments(), PlayingAlbumFragment.class).binding.playListButton.performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Counted before the queue activity is built, so after it is created and destroyed the
        // count must return to this number: whatever the page added, it removed.
        int listeners = MessageBus.listeners.size();
        Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent)
                .setup().pause().stop().destroy();
        idle();
        assertEquals(listeners, MessageBus.listeners.size());
    }

    @Test
    public void lyricsPageShowsTaggedLyricsAndSeeksToATappedLine() throws Exception {
        // LRC lines at 0, 1.5 and 3 seconds are stored in the file's lyrics tag, and the lyrics
        // page reads them back from there.
        Song song = song("sung", "title=Sung", "lyrics=[00:00.00]First line\n[00:01.50]Second line\n[00:03.00]Third line");
        load("Sung", song);

        FragmentActivity player = openPlayer();
        PlayingLyricsFragment page = find(player.getSupportFragmentManager().getFragments(), PlayingLyricsFragment.class);
        LrcView lrc = page.binding.lyricsView;
        // Three timed lines parse to three entries.
        assertEquals(3, lrc.lines.size());
        assertEquals("Second line", lrc.lines.get(1).getText());

        // the service's position ticks move the highlight
        com.dranenex.app.model.MediaInfo position = new com.dranenex.app.model.MediaInfo();
        // 1600 ms lies between the 1500 ms and 3000 ms lines, so line index 1 is highlighted.
        position.setCurrentPosition(1600);
        app.eventbus.Message2 tick = new app.eventbus.Message2();
        // what 2 marks a position tick; the lyrics page reacts to it synchronously, as the very
        // next assert shows.
        tick.what = 2;
        tick.payload = position;
        MessageBus.getInstance().post(tick);
        assertEquals(1, lrc.currentLine);

        // The view needs a size before touches, since which line a point hits depends on its
        // layout.
        lrc.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        lrc.layout(0, 0, 480, 800);
        // drag the lines up until the last one sits on the timeline, then tap its play mark
        long t = SystemClock.uptimeMillis();
        // One continuous drag from y 600 to y 100 over 60 ms, all at x 240.
        lrc.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 240, 600, 0));
        lrc.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 240, 400, 0));
        lrc.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 240, 100, 0));
        lrc.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 240, 100, 0));
        t = SystemClock.uptimeMillis();
        // A separate short tap at x 10, y 400 is the point the test uses as the play mark.
        lrc.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
        lrc.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 10, 400, 0));
        // 400 ms of main-looper time lets delayed work from the tap run before the highlight is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // Index 2 is the 3000 ms line.
        assertEquals(2, lrc.currentLine);
        // Polled rather than checked once: the cache key "seekState" must end up holding 3000.
        waitFor(() -> Integer.valueOf(3000).equals(CacheMemoryStaticUtils.get("seekState")));
        // 3000 ms times 88.2 gives 264600, the sampleOffset expected after the seek.
        assertEquals(Math.round(3000 * 88.2f), MediaPlaybackService.player.sampleOffset);
    }

    @Test
    public void lyricsWithARepeatedLineFollowTheirTimes() {
        LrcView lrc = new LrcView(main);
        // The first line has two time tags for one text, so it yields two Chorus entries plus
        // Verse, three in all; at 2000 ms the latest line already started is Verse at 1.5 s.
        lrc.loadLrc("[00:00.00][00:03.00]Chorus\n[00:01.50]Verse");
        assertEquals(3, lrc.lines.size());
        lrc.updateTime(2000);
        assertEquals("Verse", lrc.lines.get(lrc.currentLine).getText());
    }

    @Test
    public void albumPageCyclesThePlayModeAndItsTitleTurnsToTheLyrics() throws Exception {
        load("Alpha", song("first", "title=Alpha"));
        FragmentActivity player = openPlayer();
        FragmentPlayingAlbumBinding binding = find(player.getSupportFragmentManager().getFragments(),
                PlayingAlbumFragment.class).binding;
        // Each tap moves the mode 0 to 1 to 2 and back to 0; the first step is read from the
        // stored "playModeKey", the others from the static PlayQueue.playMode.
        binding.playModeButton.performClick();
        assertEquals(1, SPStaticUtils.getInt("playModeKey"));
        binding.playModeButton.performClick();
        assertEquals(2, PlayQueue.playMode);
        binding.playModeButton.performClick();
        assertEquals(0, PlayQueue.playMode);

        // the cover gives way to the spectrum while the visualizer runs
        binding.coverView.performClick();
        assertEquals(View.VISIBLE, binding.spectrumView.getVisibility());
        PlayingAlbumFragment album = find(player.getSupportFragmentManager().getFragments(), PlayingAlbumFragment.class);
        assertTrue(album.isVisualizerRunning());
        binding.spectrumView.performClick();
        assertEquals(View.VISIBLE, binding.coverView.getVisibility());
        assertFalse(album.isVisualizerRunning());

        androidx.viewpager.widget.ViewPager pager = player.findViewById(com.dranenex.app.R.id.view_pager);
        // The player opens on page 1, the album page; tapping the title moves the pager on to page
        // 2.
        assertEquals(1, pager.getCurrentItem());
        binding.titleView.performClick();
        assertEquals(2, pager.getCurrentItem());
    }
}
