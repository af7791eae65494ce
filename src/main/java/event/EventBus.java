package event;

import app.eventbus.EventRouter;

/**
 * The app's event bus as the effect pages use it; see EventRouter for where each message goes.
 */
public final class EventBus {
    private static final EventBus INSTANCE = new EventBus();

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public static EventBus getDefault() {
        return INSTANCE;
    }

    public void post(Object message) {
        EventRouter.post(message);
    }
}
