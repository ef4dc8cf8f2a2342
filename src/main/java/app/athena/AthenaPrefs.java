/*
 * Wraps a private shared preferences file named "athena" behind one lazily created instance. Reads
 * return "" for an unset key, and writes are applied asynchronously.
 */
package app.athena;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The event pipeline's own preferences.
 */
class AthenaPrefs {

    private static AthenaPrefs instance;

    private final SharedPreferences prefs;

    private AthenaPrefs(Context context) {
        // The file is opened from the application context, whichever context the first caller
        // passes.
        prefs = context.getApplicationContext().getSharedPreferences("athena", Context.MODE_PRIVATE);
    }

    static synchronized AthenaPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new AthenaPrefs(context);
        }
        return instance;
    }

    String getString(String key) {
        return prefs.getString(key, "");
    }

    void putString(String key, String value) {
        // apply() writes to disk in the background, while a getString right after already sees the
        // new value.
        prefs.edit().putString(key, value).apply();
    }
}
