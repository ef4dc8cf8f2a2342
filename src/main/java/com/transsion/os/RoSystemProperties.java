/*
 * Declares keyed static lookups that return a string, int or boolean, most of them with a caller
 * default; each of them, and the constructor, throws RuntimeException when run.
 */
package com.transsion.os;

public final class RoSystemProperties {

    public RoSystemProperties() {
        throw new RuntimeException("Stub!");
    }

    public static String get(String key, String def) {
        throw new RuntimeException("Stub!");
    }

    public static boolean getBoolean(String key) {
        throw new RuntimeException("Stub!");
    }

    public static int getInt(String key, int def) {
        throw new RuntimeException("Stub!");
    }

    public static boolean getBoolean(String key, boolean def) {
        throw new RuntimeException("Stub!");
    }
}
