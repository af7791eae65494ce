package popup;

import android.os.Handler;

/**
 * An action waiting on handler (UiActionRunnable kind 16 runs it at once after dropping the
 * handler's delayed copies).
 */
public class PendingAction {
    public final Runnable action;
    public final Handler handler;

    public PendingAction(Runnable action, Handler handler) {
        this.action = action;
        this.handler = handler;
    }
}
