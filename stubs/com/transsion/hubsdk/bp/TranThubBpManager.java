/*
 * Stand-in for the phone maker's report of failed and slow calls to its OS services (its
 * integrated core, absent on stock Android). Each record is written to the log under its key.
 */
package com.transsion.hubsdk.bp;

import android.content.Context;
import android.os.RemoteException;

import com.transsion.hubsdk.common.util.TranSdkLog;

public class TranThubBpManager {
    private static final String TAG = TranThubBpManager.class.getSimpleName();

    public static void recordException(Context context, String key, RemoteException e) {
        recordException(key, e);
    }

    public static void recordException(String key, RemoteException e) {
        TranSdkLog.w(TAG, "exception " + key + ": " + e);
    }

    public static void recordTimeout(Context context, String key, long timeMs) {
        recordTimeout(key, timeMs);
    }

    public static void recordTimeout(String key, long timeMs) {
        TranSdkLog.w(TAG, "timeout " + key + ": " + timeMs + " ms");
    }
}
