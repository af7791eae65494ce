package timer;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The sleep timer's countdown: onFinish runs once when the time is up, never when cancelled the
 * way MediaPlaybackService.scheduleProgressTask cancels it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CountdownTaskTest {

    private static final class Counting extends CountdownTask {
        int finished;

        Counting(long millis) {
            super(millis);
        }

        @Override
        public void onFinish() {
            finished++;
        }
    }

    @Test
    public void finishesOnceWhenTimeIsUp() {
        Counting task = new Counting(30 * 60000L);
        task.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(29));
        assertEquals(0, task.finished);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals(1, task.finished);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(60));
        assertEquals(1, task.finished);
    }

    @Test
    public void cancelledTaskNeverFinishes() {
        Counting task = new Counting(60000L);
        task.start();
        synchronized (task) {
            task.cancelled = true;
            task.handler.removeMessages(1);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals(0, task.finished);
    }
}
