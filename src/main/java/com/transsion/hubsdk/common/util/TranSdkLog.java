/*
 * Sends the SDK's log calls through one replaceable static logger. Every static method except
 * setImpl passes its arguments to sLogger and returns that logger's result. Until setImpl is
 * called, sLogger is the nested Default, which forwards each level to android.util.Log and ignores
 * log-level settings.
 */
package com.transsion.hubsdk.common.util;

import android.util.Log;

public class TranSdkLog {
    /**
     * Fallback logger. Each method calls the android.util.Log overload with the same name and
     * arguments, so return values and filtering are those of Log itself.
     */
    static class Default implements ITranLogger {
        @Override
        public int d(String tag, String msg) {
            return Log.d(tag, msg);
        }
        @Override
        public int d(String tag, String msg, Throwable tr) {
            return Log.d(tag, msg, tr);
        }
        @Override
        public int e(String tag, String msg) {
            return Log.e(tag, msg);
        }
        @Override
        public int e(String tag, String msg, Throwable tr) {
            return Log.e(tag, msg, tr);
        }
        @Override
        public int i(String tag, String msg) {
            return Log.i(tag, msg);
        }
        @Override
        public int i(String tag, String msg, Throwable tr) {
            return Log.i(tag, msg, tr);
        }
        @Override
        public boolean isLoggable(String tag, int level) {
            return Log.isLoggable(tag,level);
        }
        @Override
        public int v(String tag, String msg) {
            return Log.v(tag, msg);
        }
        @Override
        public int v(String tag, String msg, Throwable tr) {
            return Log.v(tag, msg, tr);
        }
        @Override
        public int w(String tag, String msg) {
            return Log.w(tag, msg);
        }
        @Override
        public int w(String tag, String msg, Throwable tr) {
            return Log.w(tag, msg, tr);
        }
        @Override
        public int setLogLevel(int level) {
            return 0;
        }
        @Override
        public int getLogLevel() {
            return 0;
        }
    }
    /**
     * Shared across the process. It starts as Default and changes only through setImpl, so all the
     * forwarding methods below reach the same instance.
     */
    private static ITranLogger sLogger = new Default();
    /**
     * Null is rejected with IllegalArgumentException before assignment. That keeps sLogger
     * non-null, so the forwarding methods can dereference it without a check. The previous logger
     * is dropped, not chained.
     */
    public static void setImpl(ITranLogger logger) {
        if (logger == null) {
            throw new IllegalArgumentException("logger must not be null");
        } else {
            sLogger = logger;
        }
    }
    public static int d(String tag, String msg){
        return sLogger.d(tag, msg);
    }
    public static int d(String tag, String msg, Throwable tr){
        return sLogger.d(tag, msg, tr);
    }
    public static int e(String tag, String msg){
        return sLogger.e(tag, msg);
    }
    public static int e(String tag, String msg, Throwable tr){
        return sLogger.e(tag, msg, tr);
    }
    public static int i(String tag, String msg){
        return sLogger.i(tag, msg);
    }
    public static int i(String tag, String msg, Throwable tr){
        return sLogger.i(tag, msg, tr);
    }
    public static boolean isLoggable(String tag, int level) {
       return sLogger.isLoggable(tag, level);
    }
    public static int v(String tag, String msg){
        return sLogger.v(tag, msg);
    }
    public static int v(String tag, String msg, Throwable tr){
        return sLogger.v(tag, msg, tr);
    }
    public static int w(String tag, String msg){
        return sLogger.w(tag, msg);
    }
    public static int w(String tag, String msg, Throwable tr){
        return sLogger.w(tag, msg, tr);
    }
    /**
     * The result is whatever the installed logger reports. For example, with Default,
     * setLogLevel(3) returns 0 and a later getLogLevel() still returns 0.
     */
    public static int setLogLevel(int level) {
        return sLogger.setLogLevel(level);
    }
    public static int getLogLevel() {
       return sLogger.getLogLevel();
    }
}
