package app.athena;

/**
 * Brings the stored config in step with the config server.
 */
class SyncManager {

    static void sync(SyncManager manager) {
        AthenaUtil.logger.info("sync config");
        // The manager is built from the stored config only on its first use.
        TaskManager.getInstance(ConfigSource.source()).requestConfig();
    }
}
