package app.athena;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.PriorityQueue;

/**
 * Runs one task at a time on a background thread, highest priority first. A task equal to one
 * that is queued or running is not queued again.
 */
class TaskQueue implements TaskScheduler {

    private final PriorityQueue<PrioritizedTask> queue = new PriorityQueue<>();
    private final Handler mainHandler;
    private final Handler worker;
    private PrioritizedTask running;

    TaskQueue(Handler mainHandler) {
        this.mainHandler = mainHandler;
        HandlerThread thread = new HandlerThread("athena-tasks");
        thread.start();
        worker = new Handler(thread.getLooper());
    }

    @Override
    public synchronized void schedule(PrioritizedTask task) {
        // Uses PrioritizedTask.equals. A duplicate is dropped before it is attached to the
        // handler.
        if (task.equals(running) || queue.contains(task)) {
            return;
        }
        task.attach(mainHandler, this);
        queue.add(task);
        runNext();
    }

    synchronized void onTaskFinished(PrioritizedTask task) {
        // Only the running task clears the slot. A finish reported by any other task just tries to
        // start the next one.
        if (running == task) {
            running = null;
        }
        runNext();
    }

    private void runNext() {
        // One task at a time: the next one is posted only after the running one has finished.
        if (running == null && !queue.isEmpty()) {
            running = queue.poll();
            worker.post(running);
        }
    }
}
