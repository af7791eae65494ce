/*
 * Base for named, schedulable units of work: runOnce performs one run and returns a delay, and the
 * name doubles as toString.
 */
package net.pelvovan;

import runtime.Checks;

public abstract class NamedTask {
    public final boolean daemon;
    public final String name;
    public long nextExecuteNanos;
    public TaskQueue queue;

    /**
     * PooledTask returns -1 from its one-shot kinds and from a cleanup that found no connections.
     */
    public abstract long runOnce();

    public NamedTask(String name, boolean daemon) {
        Checks.checkParameter(name, "name");
        this.name = name;
        this.daemon = daemon;
        this.nextExecuteNanos = -1L;
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
