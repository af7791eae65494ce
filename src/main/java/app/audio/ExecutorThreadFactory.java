package app.audio;

import java.util.concurrent.ThreadFactory;

/**
 * Makes the worker threads of a background executor; with preventNetworkOperations set, a worker
 * that touches the network is stopped (see AudioRenderThread).
 */
public final class ExecutorThreadFactory implements ThreadFactory {
    public final String name;
    public final boolean preventNetworkOperations;
    private int count;

    public ExecutorThreadFactory(String name, boolean preventNetworkOperations) {
        this.name = name;
        this.preventNetworkOperations = preventNetworkOperations;
    }

    @Override
    public synchronized Thread newThread(Runnable job) {
        return new AudioRenderThread(this, job, name + "-thread-" + count++);
    }
}
