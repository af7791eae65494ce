/*
 * Callback that MessageBus.post invokes once with each posted Message2.
 */
package app.eventbus;

public interface MessageListener
{
    void registerMessage(Message2 message);
}
