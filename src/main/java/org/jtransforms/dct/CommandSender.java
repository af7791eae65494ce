package org.jtransforms.dct;

import com.dranenex.app.model.Event;
import com.dranenex.app.utils.EventBusUtil;

/**
 * App code the shrinker placed here: gives event the command and posts it on the app's event bus
 * (the older effect pages' second half of a switch change).
 */
public final class CommandSender {
    private CommandSender() {
    }

    public static void send(Event event, Event.Command command, Event posted) {
        event.setCommand(command);
        EventBusUtil.getEvent().post(posted);
    }
}
