/*
 * Every execute and submit overload ends in execute(Runnable), and the Job forms pass on only the
 * job's runnable.
 */
package app.core;

import logging.Logger;

/** Runs an instance's background work on the shared executor; a failing task is logged. */
public final class TaskHandler {
    private final Logger logger;

    public TaskHandler(Logger logger) {
        this.logger = logger;
    }

    public void execute(Runnable runnable) {
        ThreadHelper.INSTANCE.getExecutor().execute(() -> {
            // Catching Throwable keeps a failing task from escaping onto the shared executor's
            // thread; the failure is logged at level 1 with the instance's logger.
            try {
                runnable.run();
            } catch (Throwable t) {
                logger.log(1, t, () -> "Core_TaskHandler execute() : task failed");
            }
        });
    }

    public void execute(Job job) {
        execute(job.runnable);
    }

    public void submit(Runnable runnable) {
        execute(runnable);
    }

    public void submit(Job job) {
        execute(job.runnable);
    }

    public void submitRunnable(Runnable runnable) {
        execute(runnable);
    }

    public void submitTask(Job job) {
        execute(job.runnable);
    }
}
