package app.athena;

/**
 * Runs {@link PrioritizedTask}s in priority order.
 */
interface TaskScheduler {
    /**
     * Implementations may drop a task equal to one already queued or running.
     */
    void schedule(PrioritizedTask task);
}
