/*
 * Delivers Event objects synchronously to registered EventBusListeners. The methods post,
 * postMessage and postMsg all call registerMessage on each listener in one static set, on the
 * caller's thread.
 */
package com.dranenex.app.utils;

import com.dranenex.app.model.Event;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class EventBusUtil {
    static EventBusUtil mXEventBus;

    private EventBusUtil() {
    }

    public static synchronized EventBusUtil getEvent() {
        if (mXEventBus == null) {
            return new EventBusUtil();
        }
        return mXEventBus;
    }

    /**
     * The set is static, so every instance from getEvent shares it. Its ConcurrentHashMap backing
     * lets listeners register or unregister during a post without ConcurrentModificationException,
     * and a listener added twice keeps one entry.
     */
    static Set<EventBusListener> mListeners = Collections.newSetFromMap(new ConcurrentHashMap<EventBusListener, Boolean>());

    public synchronized void post(Event message) {
        for (EventBusListener listener : mListeners) {
            listener.registerMessage(message);
        }
    }

    /**
     * 注册消息接收，显式注册时使用的时添加EventBusListener
     */
    public void postMessage(Event message) {
        post(message);
    }

    public void postMsg(Event message) {
        post(message);
    }

    public void register(EventBusListener listener) {
        mListeners.add(listener);
    }

    /**
     * 解除注册消息接收，同上
     */
    public synchronized void unregister(EventBusListener listener) {
        if (mListeners.contains(listener)) {
            mListeners.remove(listener);
        }
    }

    public interface EventBusListener {
        void registerMessage(Event message);
    }
}
