/*
 * Handles Handler messages in one of two ways chosen by selector: forwarding a string to a
 * MessageSink, or loading a file through a FileLoader.
 */
package app.pay;

import android.os.Handler;
import android.os.Message;

import java.io.File;

import app.files.FileLoader;

public final class MessageDispatcher implements Handler.Callback {
    public final int selector;
    public final Object firstArg;
    public final Object secondArg;

    public MessageDispatcher(int selector, Object firstArg, Object secondArg) {
        this.selector = selector;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        int selector = this.selector;
        Object secondArg = this.secondArg;
        Object firstArg = this.firstArg;
        switch (selector) {
            case 0:
                int what = msg.what;
                // Only what == 1 forwards the message; other codes are still reported as handled.
                if (what == 1) {
                    MessageSink target = (MessageSink) firstArg;
                    String message = (String) secondArg;
                    target.dispatch(message);
                }
                return true;
            default:
                FileLoader loader = (FileLoader) firstArg;
                File file = (File) secondArg;
                // The loaded flag is set before load runs; returning true keeps the Handler from
                // calling its own handleMessage.
                loader.loadState.loaded = true;
                loader.load(file);
                return true;
        }
    }
}
