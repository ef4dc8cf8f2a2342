/*
 * Holds the app's remote configuration: one RemoteConfig, read from and written to the
 * "global_config" key of a JSON string, plus a list of ConfigEntry items filled through
 * setEntries. fromJSON and toJSON round-trip only the RemoteConfig, so entries start empty after
 * parsing and are not written out. resetState clears the version and poll time on both so later
 * polling starts fresh.
 */
package app.config2;

import app.athena.AthenaUtil;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import app.info.BundledException;

public class ConfigStore {

    private RemoteConfig config = new RemoteConfig();
    /**
     * Copy-on-write, so findEntry and resetState iterate over a snapshot and a concurrent
     * setEntries cannot raise ConcurrentModificationException.
     */
    private List<ConfigEntry> entries = new CopyOnWriteArrayList<>();

    @Nullable
    public static ConfigStore fromJSON(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            ConfigStore configStore = new ConfigStore();
            // A missing "global_config" key throws and ends in null below; an object that
            // RemoteConfig.fromJSON rejects keeps the default config instead.
            RemoteConfig config = RemoteConfig.fromJSON(jsonObject.getJSONObject("global_config"));
            if (config != null) {
                configStore.config = config;
            }
            return configStore;
        } catch (Exception e) {
            AthenaUtil.logger.log(Log.getStackTraceString(e));
            BundledException.reportException("fromJSON", e);
        }
        return null;
    }

    public String getUrl(long tid) {
        return config.getTidUrl(tid);
    }

    public List<ConfigEntry> getEntries() {
        // Returns the live field, so callers' changes alter the store.
        return entries;
    }

    public ConfigEntry findEntry(int id) {
        if (Connectivity.isNotEmpty(entries)) {
            for (ConfigEntry entry : entries) {
                if (entry.getId() == id) {
                    return entry;
                }
            }
        }
        return null;
    }

    public void setEntries(List<ConfigEntry> configEntries) {
        entries.clear();
        entries.addAll(configEntries);
    }

    public RemoteConfig getConfig() {
        return config;
    }

    public void resetState() {
        for (ConfigEntry entry : entries) {
            entry.setVersion(0);
            entry.setNextPollTime(-1);
        }
        // Poll time -1 makes RemoteConfig.isRequestAllowed allow the next request at once.
        config.setVersion(0);
        config.setNextPollTime(-1);
    }

    public String toJSON() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("global_config", config.toJSON());
            return jsonObject.toString();
        } catch (Exception e) {
            AthenaUtil.logger.log(Log.getStackTraceString(e));
            BundledException.reportException("toJSON", e);
        }
        // On failure callers get an empty string rather than null.
        return "";
    }
}
