package app.athena;

import app.config2.ConfigEntry;
import app.config2.ConfigStore;

/**
 * Takes the config value fetched for one app id and keeps it in the config store.
 */
class AthenaManager {

    void handleResult(String key, int type, ConfigEntry entry, String value) {
        AthenaUtil.logger.info("handleResult key = " + key + " type = " + type + " value = " + value);
        entry.setValue(value);
        ConfigStore store = TaskManager.getInstance(ConfigSource.source()).configStore;
        // Only added when the store has no entry with this id yet, so ids are never stored twice.
        if (store.findEntry(entry.getId()) == null) {
            store.getEntries().add(entry);
        }
    }
}
