/*
 * Stores clock settings and scene-item lists in one private preferences file in device-protected
 * storage, so they can be read before the user first unlocks the device. The file and its editor
 * are static, so every instance shares them and only the first constructor call opens them. Scalar
 * values go through getValue and putValue, which pick the typed getter or setter from the value's
 * runtime type. Lists are serialized to JSON with Gson. Each write commits synchronously.
 */
package app.clock.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import model.SceneItem;
import com.google.gson.reflect.TypeToken;

public class ClockPrefs {

    private static SharedPreferences prefs;

    private static SharedPreferences.Editor editor;

    public ClockPrefs(Context context) {
        // Later instances reuse the static file, and their context is ignored.
        if (prefs == null || editor == null) {
            //使用设备保护存储
            Context deviceContext = context.createDeviceProtectedStorageContext();
            prefs = deviceContext.getSharedPreferences("sp_clock", Context.MODE_PRIVATE);
            editor = prefs.edit();
        }
    }


    public List<SceneItem> getList(String key) {
        Gson gson = new Gson();
        String request = prefs.getString(key, null);
        Type type = new TypeToken<List<SceneItem>>() {
        }.getType();
        // Returns null when the key is absent, since the stored default is null.
        return gson.fromJson(request, type);
    }


    /**
     * The default's runtime type selects the getter, so an Integer default calls getInt. Any other
     * type, including null, reads a string with a null default.
     */
    public Object getValue(String key, Object defaultObject) {
        if (defaultObject instanceof String) {
            return prefs.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return prefs.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return prefs.getLong(key, (Long) defaultObject);
        } else {
            return prefs.getString(key, null);
        }
    }

    public void putList(String key, List<SceneItem> object) {
        Gson gson = new Gson();
        String request = gson.toJson(object);
        editor.putString(key, request);
        editor.commit();
    }

    /**
     * Null values are skipped without writing, and unsupported types are stored as their toString
     * text.
     */
    public void putValue(String key, Object object) {
        if (editor != null && object != null) {
            if (object instanceof String) {
                editor.putString(key, (String) object);
            } else if (object instanceof Integer) {
                editor.putInt(key, (Integer) object);
            } else if (object instanceof Boolean) {
                editor.putBoolean(key, (Boolean) object);
            } else if (object instanceof Float) {
                editor.putFloat(key, (Float) object);
            } else if (object instanceof Long) {
                editor.putLong(key, (Long) object);
            } else {
                editor.putString(key, object.toString());
            }
            editor.commit();
        }
    }

    public void remove(String key) {
        editor.remove(key);
        editor.commit();
    }
}
