package executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's background pool. It has several threads, so one blocked task does not stop the
 * others.
 */
public final class AppExecutors {
    private static final AppExecutors INSTANCE = new AppExecutors();

    /**
     * Reuses idle threads and makes a new one when all are busy. Tasks may run in parallel and in
     * any order.
     */
    private final ExecutorService pool = Executors.newCachedThreadPool();

    public static AppExecutors getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        pool.execute(runnable);
    }

    private AppExecutors() {
    }
}
