/*
 * Caches the app's version name, read through the package manager for the application context's
 * own package; an empty string stands for both "not loaded yet" and "lookup failed".
 */
package buildinfo;

import android.content.Context;
import android.text.TextUtils;

import app.context.ApplicationContextProvider;

/**
 * The app's version name, loaded once when the application context is set.
 */
public class BuildInfo {

    private static String version = "";

    public static void init() {
        // An empty version means no name was stored yet, so a failed or null lookup is tried again
        // on the next init call.
        if (!TextUtils.isEmpty(version)) {
            return;
        }
        try {
            Context context = ApplicationContextProvider.getContext();
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            // A null versionName is stored as an empty string.
            version = name == null ? "" : name;
        } catch (Exception ignore) {
        }
    }

    public static String getVersion() {
        return version;
    }
}
