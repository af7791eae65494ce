package effect;

import app.eventbus.EventRouter;

/**
 * The app's event bus as the play page use it; see EventRouter for where each message goes.
 */
public final class EffectBus {
    private static final EffectBus INSTANCE = new EffectBus();

    public static EffectBus getInstance() {
        return INSTANCE;
    }

    public static EffectBus getDefault() {
        return INSTANCE;
    }

    public void post(Object message) {
        EventRouter.post(message);
    }

    public void send(Object message) {
        EventRouter.post(message);
    }
}
