package app.athena;

import android.text.TextUtils;

import app.config2.ConfigStore;
import app.config2.UploadClient;
import app.context.ApplicationContextProvider;

/**
 * Where the pipeline's requests go. Event uploads go to the URL the remote config names for the
 * tid; config and time requests go to the URLs kept in the preferences ("config_url",
 * "time_urls", comma-separated). Nothing is requested while they are unset.
 */
public class Settings {

    private final ConfigStore configStore;

    private Settings(ConfigStore configStore) {
        this.configStore = configStore;
    }

    /**
     * Takes the store the manager holds at this moment. A config that replaces it later is not
     * seen by this Settings.
     */
    static Settings from(TaskManager manager) {
        return new Settings(manager.configStore);
    }

    UploadClient getUploader(long tid) {
        return new UploadClient(configStore.getUrl(tid));
    }

    static String getConfigUrl() {
        return AthenaPrefs.getInstance(ApplicationContextProvider.getContext()).getString("config_url");
    }

    static String[] getTimeServers() {
        String urls = AthenaPrefs.getInstance(ApplicationContextProvider.getContext()).getString("time_urls");
        // An unset value gives no servers rather than one empty entry. For example, "a,b" gives
        // two entries; they are not trimmed.
        return TextUtils.isEmpty(urls) ? new String[0] : urls.split(",");
    }
}
