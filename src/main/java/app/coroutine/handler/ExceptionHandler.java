package app.coroutine.handler;

import app.coroutine.context.EmptyContext;

/** Hands a task's failure to the thread's uncaught-exception handler, so the loop goes on. */
public final class ExceptionHandler {
    private ExceptionHandler() {
    }

    public static void handle(EmptyContext context, Throwable error) {
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = thread.getUncaughtExceptionHandler();
        if (handler != null) {
            handler.uncaughtException(thread, error);
        }
    }
}
