/*
 * Looks up android.os.SystemProperties by reflection on every call, with no caching. Catching
 * Throwable means a missing class or method, or any error the call throws, yields def.
 */
package com.transsion.deskclock;

import java.lang.reflect.Method;

/**
 * Reads system properties of the OS through the hidden android.os.SystemProperties; any failure
 * gives the default.
 */
public final class SystemPropertyReader {

    private SystemPropertyReader() {
    }

    public static String get(String key, String def) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            // The method is static, so the receiver is null.
            return (String) get.invoke(null, key, def);
        } catch (Throwable e) {
            return def;
        }
    }

    public static boolean getBoolean(String key, boolean def) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("getBoolean", String.class, boolean.class);
            return (Boolean) get.invoke(null, key, def);
        } catch (Throwable e) {
            return def;
        }
    }
}
