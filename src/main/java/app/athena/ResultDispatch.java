package app.athena;

/**
 * Hands a config task's result to its callback and releases the task from the active count.
 */
class ResultDispatch implements Runnable {

    private final DeferredCallTask task;
    private final TaskResult<String> result;

    ResultDispatch(DeferredCallTask task, TaskResult<String> result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        // Decremented before the callback runs, so a callback that requests again starts from the
        // lowered count.
        task.manager.activeTasks.decrementAndGet();
        if (task.callback != null) {
            task.callback.onResult(result);
        }
    }
}
