package com.transsion.deskclock;

import android.util.Log;

/**
 * The app's log: one tag for the app, and named loggers for parts of it.
 */
public final class AppLog {

    /**
     * Every method logs under this one tag.
     */
    private static final String TAG = "DeskClock";

    private AppLog() {
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    /**
     * The tag argument is prefixed to the message, not used as the log tag.
     */
    public static void warn(String tag, String msg) {
        Log.w(TAG, tag + ": " + msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    /** A logger whose lines carry the name of the part that writes them. */
    public static final class LogTag {

        private final String name;

        public LogTag(String name) {
            this.name = name;
        }

        public void log(String fmt, Object... args) {
            // With no args, fmt is logged as-is, so a stray '%' cannot throw. With args, a bad
            // format throws IllegalFormatException.
            Log.i(TAG, name + ": " + (args.length == 0 ? fmt : String.format(fmt, args)));
        }
    }
}
