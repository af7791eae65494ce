package android.support.v4.media;

import com.dranenex.app.model.Event;
import com.dranenex.app.utils.EventBusUtil;

import effect.EffectManager;

/**
 * App helper the shrinker placed here: the first half of an older effect page's switch change.
 * Gives event its command, posts it on the app's event bus and hands back the effect settings to
 * change.
 */
public final class a_2 {

    private a_2() {
    }

    public static EffectManager j(Event event, Event.Command command, Event posted) {
        event.setCommand(command);
        EventBusUtil.getEvent().post(posted);
        return EffectManager.getInstance();
    }
}
