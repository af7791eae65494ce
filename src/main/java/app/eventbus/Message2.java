/*
 * Mutable message pairing an int code, what, with an arbitrary payload; the static factory of
 * fills both fields.
 */
package app.eventbus;

public final class Message2
{
    public Object payload;
    public int what;

    public static Message2 of(int what, Object payload)
    {
        Message2 message = new Message2();
        message.what = what;
        message.payload = payload;
        return message;
    }
}
