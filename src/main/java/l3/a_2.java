package l3;

import app.eventbus.EventRouter;

/**
 * App helper the shrinker placed here: the effect pages' event bus (getInstance() is the bus, post sends a
 * message); see EventRouter for where each message goes.
 */
public final class a_2 {
    private static final a_2 INSTANCE = new a_2();

    private a_2() {
    }

    public static a_2 getInstance() {
        return INSTANCE;
    }

    public void post(Object message) {
        EventRouter.post(message);
    }
}
