package bus;

import app.eventbus.EventRouter;

/**
 * The app's event bus as the effect pages use it; see EventRouter for where each message goes.
 */
public final class MessageBus {
    private static final MessageBus INSTANCE = new MessageBus();

    public static MessageBus getInstance() {
        return INSTANCE;
    }

    public static MessageBus getDefault() {
        return INSTANCE;
    }

    public void post(Object message) {
        EventRouter.post(message);
    }
}
