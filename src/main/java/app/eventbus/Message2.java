package app.eventbus;

/**
 * The message kind is an int code, as named by MessageTypes.messageName; payload is untyped.
 */
public final class Message2
{
    public Object payload;
    public int what;
}
