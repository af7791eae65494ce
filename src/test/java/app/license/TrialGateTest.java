/*
 * Checks the trial rules through the shared preference keys and a listener on the static
 * MessageBus that queues only codes 10, 12 and 24. setUp clears the preferences, the bus
 * listeners, and the static TrialManager and PlayQueue instances before registering the listener;
 * tearDown removes it again. Each case makes the trial older by writing an earlier TrialStartDate,
 * then calls the code under test and waits on the queue for the event that call posts.
 */
package app.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.SPStaticUtils;
import com.dranenex.app.model.Song;
import com.dranenex.app.service.MediaPlaybackService;
import com.dranenex.app.utils.AppUtil;
import com.dranenex.app.utils.PlayUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.eventbus.MessageBus;
import app.eventbus.MessageListener;
import app.media.PlayQueue;

/**
 * The trial gate: two hours from the first start, kept open only by a purchase (a code the
 * scrubbed key cannot validate opens nothing); once shut, play requests turn into the expire
 * event (24) and the service refuses to start playback.
 */
@RunWith(RobolectricTestRunner.class)
public class TrialGateTest {
    /**
     * One hour in milliseconds: 3,600,000.
     */
    private static final long HOUR = 60 * 60 * 1000L;
    /**
     * poll with a timeout lets a case wait for an event that is posted after the call under test
     * has returned.
     */
    private final BlockingQueue<Integer> posted = new LinkedBlockingQueue<>();
    private final MessageListener listener = message -> {
        if (message.what == 10 || message.what == 12 || message.what == 24) {
            posted.add(message.what);
        }
    };

    @Before
    public void setUp() {
        SPStaticUtils.clear();
        // pages and services of earlier tests stay subscribed to the static bus
        MessageBus.listeners.clear();
        TrialManager.INSTANCE = null;
        PlayQueue.instance = null;
        MessageBus.addListener(listener);
    }

    @After
    public void tearDown() {
        MessageBus.getInstance().removeListener(listener);
    }

    /**
     * The extra 60000 ms puts the start one minute past the whole hours. For example,
     * trialStarted(2) writes now − 7,260,000, which is just beyond two hours rather than exactly
     * on the boundary.
     */
    private static void trialStarted(long hoursAgo) {
        SPStaticUtils.put("TrialStartDate", System.currentTimeMillis() - hoursAgo * HOUR - 60000L);
    }

    @Test
    public void trialLastsTwoHoursFromTheFirstStartUnlessPurchased() {
        // The first call on a cleared store returns true and writes TrialStartDate, which is then
        // read back as start.
        assertTrue(AppUtil.isFirstSetDate(RuntimeEnvironment.getApplication()));
        long start = SPStaticUtils.getLong("TrialStartDate", 0L);
        assertFalse(TrialManager.isTrialExpired());
        // later starts keep the first date
        assertFalse(AppUtil.isFirstSetDate(RuntimeEnvironment.getApplication()));
        assertEquals(start, SPStaticUtils.getLong("TrialStartDate", 0L));

        trialStarted(2);
        assertTrue(TrialManager.isTrialExpired());
        // An activation code that the validator cannot accept leaves the trial expired; only
        // HasPurchased = true opens it again.
        SPStaticUtils.put("activationCodeKey", "MDEyMzQ1Njc4OWFiY2RlZjAxMjM0NTY3ODlhYmNkZWY=");
        assertTrue(TrialManager.isTrialExpired());
        SPStaticUtils.put("HasPurchased", true);
        assertFalse(TrialManager.isTrialExpired());
    }

    @Test
    public void offlineCountIsClearedTwentyHoursAfterItRanOut() {
        // A count of 3 stamped 19 hours ago is still there after the manager is created. Stamped
        // 21 hours ago, it is reset to 0, so the cutoff lies between 19 and 21 hours.
        SPStaticUtils.put("networkCountKey", 3);
        SPStaticUtils.put("networkCountDateKey", System.currentTimeMillis() - 19 * HOUR);
        TrialManager.getInstance();
        assertEquals(3, SPStaticUtils.getInt("networkCountKey"));

        // The instance is cleared so that the second getInstance call builds a manager against the
        // new date.
        TrialManager.INSTANCE = null;
        SPStaticUtils.put("networkCountDateKey", System.currentTimeMillis() - 21 * HOUR);
        TrialManager.getInstance();
        assertEquals(0, SPStaticUtils.getInt("networkCountKey"));
    }

    @Test
    public void expiredTrialTurnsPlayRequestsIntoTheExpireEvent() throws Exception {
        // With the trial started a minute ago, sendPlayEvent posts 10 and startToPlay posts 12.
        // Three hours in, sendPlayEvent posts 24 instead, and startToPlay posts none of the three
        // codes within 500 ms.
        trialStarted(0);
        PlayUtil.sendPlayEvent();
        assertEquals(Integer.valueOf(10), posted.poll(5, TimeUnit.SECONDS));
        PlayUtil.startToPlay();
        assertEquals(Integer.valueOf(12), posted.poll(5, TimeUnit.SECONDS));

        trialStarted(3);
        PlayUtil.sendPlayEvent();
        assertEquals(Integer.valueOf(24), posted.poll(5, TimeUnit.SECONDS));
        PlayUtil.startToPlay();
        assertNull(posted.poll(500, TimeUnit.MILLISECONDS));
    }

    @Test
    public void serviceRefusesToStartPlaybackOnceExpired() {
        SPStaticUtils.put("crossFadeKey", false);
        MediaPlaybackService service = Robolectric.buildService(MediaPlaybackService.class).create().get();
        Song song = new Song();
        song.path = "/music/a.mp3";
        ArrayList<Song> songs = new ArrayList<>();
        songs.add(song);
        // A one-song queue gives togglePlayPause something to play. Clearing posted after the
        // trial is expired leaves only what togglePlayPause posts, so poll without a wait must
        // find 24 already queued when the call returns.
        PlayQueue.getInstance().resetQueue(0, songs);
        trialStarted(3);
        posted.clear();

        service.togglePlayPause();
        assertEquals(Integer.valueOf(24), posted.poll());
        assertFalse(MediaPlaybackService.player.isPlaying());
    }
}
