/*
 * Wraps android.util.Log and adds one shared prefix to every tag. The error overload that takes a
 * Throwable also appends a filtered stack trace, but only while IS_DEBUG is true.
 */
package com.transsion.secondaryhome.common;

import android.os.DeadSystemException;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

public class KolunRemoteLog {
    /**
     * Public and mutable; it affects only e(tag, msg, throwable), since the other overloads pass
     * throwables straight to Log.
     */
    public static boolean IS_DEBUG = true;

    /**
     * Put in front of each tag, so the tag "Foo" is logged as "kolun_secondary_Foo".
     */
    private static final String TAG = "kolun_secondary_";

    public static void d(String tag, String msg) {
        Log.d(TAG + tag, msg);
    }

    public static void d(String tag, String msg, Throwable throwable) {
        Log.d(TAG + tag, msg, throwable);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        // Built even when IS_DEBUG is false, so the cause chain is walked on every call.
        String logRet = getStackTraceString(throwable);
        if(IS_DEBUG){
            Log.e(TAG + tag, msg + "\n" + logRet);
        }else{
            Log.e(TAG + tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(TAG + tag, msg);
    }

    public static void i(String tag, String msg, Throwable throwable) {
        Log.i(TAG + tag, msg, throwable);
    }

    public static void i(String tag, String msg) {
        Log.i(TAG + tag, msg);
    }

    public static void w(String tag, String msg, Throwable throwable) {
        Log.w(TAG + tag, msg, throwable);
    }

    public static void w(String tag, String msg) {
        Log.w(TAG + tag, msg);
    }

    private static String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return "";
        }

        // Walk the cause chain: no trace for unknown hosts, a short note for a dead system server
        Throwable t = tr;
        // The whole cause chain is checked before anything is printed. An UnknownHostException
        // nested as a cause therefore suppresses the entire trace, and the message gets only a
        // trailing newline.
        while (t != null) {
            if (t instanceof UnknownHostException) {
                return "";
            }else if (t instanceof DeadSystemException) {
                return "SystemServer is Crash";
            }
            t = t.getCause();
        }

        StringWriter sw = new StringWriter(256);
        PrintWriter pw = new PrintWriter(sw);
        tr.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }
}
