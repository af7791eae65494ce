package util;

import app.eventbus.MessageTypes;

/**
 * Tells whether a bus message is of a given type; MessageTypes lists the types.
 */
public final class EventTypes {
    private EventTypes() {
    }

    public static boolean isType(int type, int what) {
        return MessageTypes.matches(type, what);
    }
}
