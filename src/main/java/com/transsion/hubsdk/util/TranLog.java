/*
 * Declares a static logging API with levels v, d, i, w and e, each in a two-argument form and a
 * form that adds a Throwable. It also declares isLoggable, setImpl and a getter and setter for the
 * log level. The public constructor and every method throw a RuntimeException with the message
 * "Stub!", so a logging call fails outright rather than being silently dropped.
 */
package com.transsion.hubsdk.util;

import android.annotation.NonNull;
import android.annotation.Nullable;

public class TranLog {
    public TranLog() { throw new RuntimeException("Stub!"); }
    public static int v(@Nullable String tag, @Nullable String msg) { throw new RuntimeException("Stub!"); }
    public static int v(@Nullable String tag, @Nullable String msg, @Nullable Throwable tr) { throw new RuntimeException("Stub!"); }
    public static int d(@Nullable String tag, @Nullable String msg) { throw new RuntimeException("Stub!"); }
    public static int d(@Nullable String tag, @Nullable String msg, @Nullable Throwable tr) { throw new RuntimeException("Stub!"); }
    public static int i(@Nullable String tag, @Nullable String msg) { throw new RuntimeException("Stub!"); }
    public static int i(@Nullable String tag, @Nullable String msg, @Nullable Throwable tr) { throw new RuntimeException("Stub!"); }
    public static int w(@Nullable String tag, @Nullable String msg) { throw new RuntimeException("Stub!"); }
    public static int w(@Nullable String tag, @Nullable String msg, @Nullable Throwable tr) { throw new RuntimeException("Stub!"); }
    public static int e(@Nullable String tag, @Nullable String msg) { throw new RuntimeException("Stub!"); }
    public static int e(@Nullable String tag, @Nullable String msg, @Nullable Throwable tr) { throw new RuntimeException("Stub!"); }
    public static boolean isLoggable(@Nullable String tag, int level) { throw new RuntimeException("Stub!"); }
    /**
     * setImpl requires a NonNull ITranLogger. Tags, messages and Throwables elsewhere are marked
     * Nullable, so passing null for them is part of the declared contract.
     */
    public static void setImpl(@NonNull ITranLogger impl) { throw new RuntimeException("Stub!"); }

    public static int getLogLevel() {
        throw new RuntimeException("Stub!");
    }

    public static int setLogLevel(int level) {
        throw new RuntimeException("Stub!");
    }
}
