package app.athena;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import app.config2.ConfigStore;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Owns the task queue and the main-thread handler the tasks report to: message 298 retries the
 * config request, message 503 brings the network time.
 */
public class TaskManager {

    private static TaskManager instance;

    /** Config requests whose result is not yet dispatched. */
    final AtomicInteger activeTasks = new AtomicInteger();

    /**
     * volatile: replaced on the main thread in onConfig and read from the task thread.
     */
    volatile ConfigStore configStore;

    /**
     * Null until a network time has been received. It is set only on the main thread, from message
     * 503.
     */
    volatile TimeSnapshot timeSnapshot;

    private final Handler handler;

    private final TaskQueue queue;

    private TaskManager(ConfigStore configStore) {
        this.configStore = configStore;
        // Messages run on the main looper, so config results and time updates are handled one at a
        // time.
        handler = new Handler(Looper.getMainLooper(), this::handleMessage);
        queue = new TaskQueue(handler);
    }

    static synchronized TaskManager getInstance(Object configSource) {
        if (instance == null) {
            // The source is used only on the first call; later arguments are ignored. The source
            // must be a ConfigStore, or the cast throws.
            instance = new TaskManager((ConfigStore) configSource);
        }
        return instance;
    }

    /**
     * The pipeline's start, at app start and on each network connect: the config request (its
     * answer brings the pending uploads) and the network time.
     */
    public static void start() {
        TaskManager manager = getInstance(ConfigSource.source());
        // The config sync is posted to the main thread, while the time request goes through the
        // task queue.
        manager.handler.post(new SyncRunnable(new SyncManager()));
        manager.execute(new NetworkTimeTask());
    }

    void execute(PrioritizedTask task) {
        queue.schedule(task);
    }

    /**
     * Requests the global config; a valid answer replaces the stored one, and the pending event
     * files are then posted to the upload URL it names.
     */
    void requestConfig() {
        // Counted before the task is queued. ResultDispatch lowers the count again when it hands
        // over the result.
        activeTasks.incrementAndGet();
        execute(new DeferredCallTask(this, Settings.getConfigUrl(),
                configStore.getConfig().getThreshold(), configStore.getConfig(), this::onConfig));
    }

    private void onConfig(TaskResult<String> result) {
        // A failed request or an answer that does not parse keeps the current store and file, and
        // starts no uploads.
        ConfigStore store = result.code == 0 ? ConfigStore.fromJSON(result.value) : null;
        if (store == null) {
            return;
        }
        configStore = store;
        File file = ConfigSource.configFile();
        // The config folder may not exist yet. A failed write is only logged; the new store still
        // stays in memory.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(store.toJSON().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            AthenaUtil.logger.error(e);
        }
        // Every pending file, whatever its age.
        new EventStore().loadPendingUploads(Long.MAX_VALUE, this::execute);
    }

    private boolean handleMessage(Message msg) {
        if (msg.what == 298) {
            requestConfig();
        } else if (msg.what == 503) {
            // msg.obj must be a Long. A null obj would throw when unboxed.
            long serverTime = (Long) msg.obj;
            if (serverTime > 0) {
                // The boot id ties the snapshot to this boot, since elapsedRealtime starts again
                // from zero after a reboot.
                String bootId = new FileTextReader("/proc/sys/kernel/random/boot_id").readAll().trim();
                timeSnapshot = new TimeSnapshot(serverTime, SystemClock.elapsedRealtime(), bootId);
            }
            AthenaUtil.logger.info("network time = " + serverTime);
        }
        // Every message counts as handled, unknown ones included.
        return true;
    }
}
