package app.events;

import app.eventbus.MessageTypes;

/**
 * Tells whether a bus message is of a given type; MessageTypes lists the types.
 */
public final class EventTypes {
    private EventTypes() {
    }

    public static boolean matches(int what, int type) {
        return MessageTypes.matches(type, what);
    }
}
