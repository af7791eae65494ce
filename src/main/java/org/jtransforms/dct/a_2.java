package org.jtransforms.dct;

import com.dranenex.app.model.Event;
import com.dranenex.app.utils.EventBusUtil;

/** App helper the shrinker placed here: gives event its command and posts it on the app's bus. */
public final class a_2 {

    private a_2() {
    }

    public static void setCommandAndPost(Event event, Event.Command command, Event posted) {
        event.setCommand(command);
        EventBusUtil.getEvent().post(posted);
    }
}
