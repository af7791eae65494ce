/*
 * Drives CountdownTask on Robolectric's main looper, where idle and idleFor advance virtual time
 * so the task's handler messages run without real waiting. Counting records each onFinish call.
 * The first test collects the bus payloads with what 19 and checks the first, late and final
 * ticks. The second test sets the cancelled flag and removes pending message 1 before any time
 * passes.
 */
package timer;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.eventbus.MessageBus;
import app.eventbus.MessageListener;

import static org.robolectric.Shadows.shadowOf;

/**
 * The sleep timer's countdown: the seconds left go out on the bus (what 19) while it runs,
 * onFinish runs once when the time is up, never when cancelled the way
 * MediaPlaybackService.scheduleProgressTask cancels it.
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
        List<Object> secondsLeft = new ArrayList<>();
        MessageListener listener = message -> {
            if (message.what == 19) {
                secondsLeft.add(message.payload);
            }
        };
        MessageBus.addListener(listener);
        Counting task = new Counting(30 * 60000L);
        task.start();
        shadowOf(Looper.getMainLooper()).idle();
        // 30 * 60000 ms is 1,800,000 ms, so the first tick reports 1800 seconds. It compares equal
        // only if the payload is an Integer.
        assertEquals(1800, secondsLeft.get(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(29));
        assertEquals(0, task.finished);
        // After 29 of the 30 minutes, 60 seconds remain and onFinish has not run yet.
        assertEquals(60, secondsLeft.get(secondsLeft.size() - 1));
        // The bus listener is static, so it is removed here to keep it from outliving the test.
        MessageBus.getInstance().removeListener(listener);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals(1, task.finished);
        // An extra hour of idling shows that onFinish does not run a second time.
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
