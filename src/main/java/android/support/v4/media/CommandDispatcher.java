package android.support.v4.media;

import com.dranenex.app.model.Event;
import com.dranenex.app.utils.EventBusUtil;

import effect.EffectManager;

/**
 * The older effect pages' first half of a switch change: gives event the command, posts it on
 * the app's event bus and hands back the effect settings to change.
 */
public final class CommandDispatcher {
    private CommandDispatcher() {
    }

    public static EffectManager dispatch(Event event, Event.Command command, Event posted) {
        event.setCommand(command);
        EventBusUtil.getEvent().post(posted);
        return EffectManager.getInstance();
    }
}
