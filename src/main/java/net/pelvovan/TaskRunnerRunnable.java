/*
 * Worker loop for TaskScheduler. It repeatedly takes the next task under the scheduler's lock,
 * runs it through TaskScheduler.runTask, and returns when nextTask yields null. When FINE logging
 * is on, each run's start and duration are logged. If a task throws, the loop is first resubmitted
 * to the backend executor so another thread keeps draining tasks; the throwable is then rethrown,
 * ending this thread's run.
 */
package net.pelvovan;

import runtime.Checks;

import java.util.logging.Level;

public final class TaskRunnerRunnable implements Runnable {
    public final TaskScheduler taskRunner;

    public TaskRunnerRunnable(TaskScheduler taskScheduler) {
        this.taskRunner = taskScheduler;
    }

    @Override // java.lang.Runnable
    public final void run() {
        while (true) {
            TaskScheduler scheduler = this.taskRunner;
            NamedTask task;
            synchronized (scheduler) {
                // nextTask is called while holding the scheduler's monitor.
                task = scheduler.nextTask();
            }
            if (task == null) {
                return;
            }
            TaskQueue queue = task.queue;
            Checks.checkNotNull(queue);
            TaskScheduler runner = this.taskRunner;
            // Checked per task, so a change in logging level takes effect at the next task.
            boolean loggable = TaskScheduler.Companion.logger().isLoggable(Level.FINE);
            long startNanos;
            if (loggable) {
                queue.scheduler.backend.getClass();
                startNanos = System.nanoTime();
                Checks.logTask(task, queue, "starting");
            } else {
                startNanos = -1L;
            }
            try {
                TaskScheduler.runTask(runner, task);
            } catch (Throwable e) {
                // Hand the loop to a fresh thread before rethrowing.
                try {
                    ExecutorDispatcher backend = runner.backend;
                    backend.getClass();
                    // Resubmission comes before the rethrow, and the finally block still logs the
                    // failure timing even if execute itself throws.
                    backend.executor.execute(this);
                    throw e;
                } finally {
                    if (loggable) {
                        queue.scheduler.backend.getClass();
                        Checks.logTask(task, queue, "failed a run in ".concat(Checks.formatDuration(System.nanoTime() - startNanos)));
                    }
                }
            }
            if (loggable) {
                queue.scheduler.backend.getClass();
                Checks.logTask(task, queue, "finished run in ".concat(Checks.formatDuration(System.nanoTime() - startNanos)));
            }
        }
    }
}
