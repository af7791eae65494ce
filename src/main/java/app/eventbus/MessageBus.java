package app.eventbus;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class MessageBus
{
    /**
     * The set is backed by ConcurrentHashMap, so adds and removes during a post do not throw
     * ConcurrentModificationException.
     */
    public static final Set<MessageListener> listeners = Collections.newSetFromMap(new ConcurrentHashMap<>());

    // Listeners are static, so every returned bus shares them
    public synchronized static MessageBus getInstance()
    {
        return new MessageBus();
    }

    public static void addListener(final MessageListener messageListener)
    {
        listeners.add(messageListener);
    }

    /**
     * Locks only this instance; buses from separate getInstance calls can post at the same time.
     */
    public final synchronized void post(Message2 message)
    {
        for(MessageListener messageListener : listeners)
            messageListener.registerMessage(message);
    }

    /**
     * Same as getInstance(); the listener set is static, so there is nothing else to set up.
     */
    public static MessageBus init()
    {
        return getInstance();
    }

    public static void register(final MessageListener messageListener)
    {
        addListener(messageListener);
    }

    public final void unregister(MessageListener messageListener)
    {
        removeListener(messageListener);
    }

    public final synchronized void removeListener(MessageListener messageListener)
    {
        if(listeners.contains(messageListener))
            listeners.remove(messageListener);
    }
}
