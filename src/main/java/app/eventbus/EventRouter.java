package app.eventbus;

import com.dranenex.app.model.Event;
import com.dranenex.app.utils.EventBusUtil;

import androidx.transition.EffectCommand;
import androidx.transition.v_2;

import message.EffectMessage;

/**
 * Delivers what the pages post on their buses: a Message2 goes to MessageBus, an Event to
 * EventBusUtil, and an effect-change notice (v_2, EffectCommand, EffectMessage) becomes an
 * updateEffect Event carrying the EffectType.
 */
public final class EventRouter
{
    private EventRouter()
    {
    }

    public static void post(Object message)
    {
        if(message instanceof Message2) {
            MessageBus.getInstance().post((Message2) message);
            return;
        }
        if(message instanceof Event) {
            EventBusUtil.getEvent().post((Event) message);
            return;
        }
        Object effectType = null;
        if(message instanceof v_2) {
            effectType = ((v_2) message).b;
        } else if(message instanceof EffectCommand) {
            EffectCommand command = (EffectCommand) message;
            effectType = command.effectType != null ? command.effectType : command.type;
        } else if(message instanceof EffectMessage) {
            effectType = ((EffectMessage) message).type;
        } else {
            return;
        }
        Event event = new Event();
        event.setCommand(Event.Command.updateEffect);
        event.setData(effectType);
        EventBusUtil.getEvent().post(event);
    }
}
