package timer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import app.eventbus.Message2;
import app.eventbus.MessageBus;

/**
 * Countdown on the main looper. start() posts message 1; each time it runs it posts the seconds
 * left on the bus (what 19, AUTOTIMER, shown by the sleep-timer dialog) and comes back a second
 * later, until the time is up and onFinish runs. Setting cancelled and removing message 1 under
 * the task's lock stops it.
 */
public abstract class CountdownTask {
    public final long durationMillis;
    public long stopTimeMillis;
    public boolean cancelled = false;
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            synchronized (CountdownTask.this) {
                if (cancelled) {
                    return;
                }
                long left = stopTimeMillis - SystemClock.elapsedRealtime();
                if (left <= 0) {
                    onFinish();
                    return;
                }
                Message2 message = new Message2();
                message.what = 19;
                message.payload = (int) ((left + 999) / 1000);
                MessageBus.getInstance().post(message);
                sendMessageDelayed(obtainMessage(1), Math.min(left, 1000L));
            }
        }
    };

    public CountdownTask(long durationMillis) {
        this.durationMillis = durationMillis;
    }

    public abstract void onFinish();

    public final synchronized CountdownTask start() {
        cancelled = false;
        stopTimeMillis = SystemClock.elapsedRealtime() + durationMillis;
        handler.sendMessage(handler.obtainMessage(1));
        return this;
    }
}
