package app.athena;

import android.content.Context;

import app.config2.ChannelProvider;
import app.config2.ConfigStore;
import app.context.ApplicationContextProvider;

import java.io.File;

/**
 * The stored global config ("global.cfg" in the config folder).
 */
class ConfigSource {

    static File configFile() {
        Context context = ApplicationContextProvider.getContext();
        return new File(context.getFilesDir() + File.separator + ChannelProvider.configDir, "global.cfg");
    }

    /** The stored config, or a default one when none is stored yet. */
    static Object source() {
        File file = configFile();
        // A missing file, unreadable text or JSON that fromJSON rejects with null all fall back to
        // a fresh default store.
        ConfigStore store = file.exists()
                ? ConfigStore.fromJSON(new FileTextReader(file.getPath()).readAll()) : null;
        return store != null ? store : new ConfigStore();
    }
}
