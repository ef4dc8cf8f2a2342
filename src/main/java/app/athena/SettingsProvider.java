/*
 * Each call passes the TaskManager for ConfigSource.source() to Settings.from.
 */
package app.athena;

public class SettingsProvider {

    public static Settings getSettings() {
        return Settings.from(TaskManager.getInstance(ConfigSource.source()));
    }
}
