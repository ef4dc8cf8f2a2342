/*
 * Logging backend: each level method has a plain form and a form with a Throwable, and returns an
 * int as android.util.Log does.
 */
package com.transsion.hubsdk.util;

/**
 * Logging backend behind the static logging facade; same calls as android.util.Log.
 */
public interface ITranLogger {
    int d(String tag, String msg);

    int d(String tag, String msg, Throwable tr);

    int e(String tag, String msg);

    int e(String tag, String msg, Throwable tr);

    int i(String tag, String msg);

    int i(String tag, String msg, Throwable tr);

    boolean isLoggable(String tag, int level);

    int v(String tag, String msg);

    int v(String tag, String msg, Throwable tr);

    int w(String tag, String msg);

    int w(String tag, String msg, Throwable tr);

    /**
     * The log level can be set and read back through getLogLevel.
     */
    int setLogLevel(int level);

    int getLogLevel();
}
