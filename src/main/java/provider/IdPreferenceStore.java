/*
 * Wraps one private SharedPreferences file named "oneid" behind a lazily created, synchronized
 * singleton. Reads return "" or 0 when a key is absent. Writes go through apply(), so they are
 * queued to disk asynchronously.
 */
package provider;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored device ids.
 */
public class IdPreferenceStore {

    private static IdPreferenceStore instance;

    private final SharedPreferences prefs;

    private IdPreferenceStore(Context context) {
        // Keeping the application context means the singleton never holds the first caller's
        // activity. Later getInstance calls ignore their context argument.
        prefs = context.getApplicationContext().getSharedPreferences("oneid", Context.MODE_PRIVATE);
    }

    public static synchronized IdPreferenceStore getInstance(Context context) {
        if (instance == null) {
            instance = new IdPreferenceStore(context);
        }
        return instance;
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /**
     * readString and writeString only forward to getString and putString, so they have the same
     * defaults and behaviour.
     */
    public String readString(String key) {
        return getString(key);
    }

    public void writeString(String key, String value) {
        putString(key, value);
    }
}
