package app.coroutine.worker;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import app.coroutine.dispatcher.TaskDispatcher;

/** A queue of tasks that TaskRunnable's default kind runs in a row on one thread. */
public final class DispatchWorker {
    public static final AtomicIntegerFieldUpdater<DispatchWorker> runningWorkers =
            AtomicIntegerFieldUpdater.newUpdater(DispatchWorker.class, "running");

    public volatile int running;
    public final TaskDispatcher dispatcher;
    private final ConcurrentLinkedQueue<Runnable> queue = new ConcurrentLinkedQueue<>();

    public DispatchWorker(TaskDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void add(Runnable task) {
        queue.add(task);
    }

    /** The next task, or null when the queue is empty (the worker then stops running). */
    public Runnable obtainTask() {
        Runnable next = queue.poll();
        if (next == null) {
            runningWorkers.decrementAndGet(this);
        }
        return next;
    }
}
