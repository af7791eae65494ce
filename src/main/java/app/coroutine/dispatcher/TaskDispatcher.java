package app.coroutine.dispatcher;

import app.coroutine.worker.DispatchWorker;

/** Where a worker hands itself back when it has run long enough. */
public interface TaskDispatcher {
    boolean isDispatchNeeded();

    void dispatch(DispatchWorker worker, Runnable task);
}
