package l3;

import app.eventbus.EventRouter;

/**
 * The app's event bus as the effect pages use it; see EventRouter for where each message goes.
 */
public final class EffectDispatcher {
    private static final EffectDispatcher INSTANCE = new EffectDispatcher();

    public static EffectDispatcher getInstance() {
        return INSTANCE;
    }

    public static EffectDispatcher getDefault() {
        return INSTANCE;
    }

    public void post(Object message) {
        EventRouter.post(message);
    }
}
