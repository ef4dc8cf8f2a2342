/*
 * Runnable that, when run, passes its stored SyncManager to the static SyncManager.sync.
 */
package app.athena;

class SyncRunnable implements Runnable {

    final SyncManager manager;

    SyncRunnable(SyncManager sync) {
        manager = sync;
    }

    @Override
    public void run() {
        SyncManager.sync(manager);
    }
}
