package timer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * One-shot countdown on the main looper: start() posts message 1, which runs onFinish once the
 * time is up. Setting cancelled and removing message 1 under the task's lock stops it.
 */
public abstract class CountdownTask {
    public final long durationMillis;
    public boolean cancelled = false;
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            synchronized (CountdownTask.this) {
                if (cancelled) {
                    return;
                }
                onFinish();
            }
        }
    };

    public CountdownTask(long durationMillis) {
        this.durationMillis = durationMillis;
    }

    public abstract void onFinish();

    public final synchronized CountdownTask start() {
        cancelled = false;
        handler.sendMessageDelayed(handler.obtainMessage(1), durationMillis);
        return this;
    }
}
