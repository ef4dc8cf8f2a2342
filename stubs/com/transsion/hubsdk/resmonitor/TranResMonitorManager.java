/*
 * Stand-in for the phone maker's resource-monitor client (its integrated core, absent on stock
 * Android). The service it talks to is not there, so registrations and events reach nothing and
 * queries answer null.
 */
package com.transsion.hubsdk.resmonitor;

import android.os.Bundle;

import com.transsion.hubsdk.common.util.TranSdkLog;

public class TranResMonitorManager {
    private static final String TAG = TranResMonitorManager.class.getSimpleName();

    public static void regCallbackStatic(int type, ITranResMonitorCallback callback, int pid,
            int uid, int type1, int typeExt) {
        TranSdkLog.w(TAG, "regCallbackStatic: no resource monitor service");
    }

    public static void unregCallbackStatic(ITranResMonitorCallback callback) {
        TranSdkLog.w(TAG, "unregCallbackStatic: no resource monitor service");
    }

    public static void setEventStatic(int event, String jsonParam) {
        TranSdkLog.w(TAG, "setEventStatic: no resource monitor service");
    }

    public static void setEventBundleStatic(Bundle inBundle, Bundle[] inArrays) {
        TranSdkLog.w(TAG, "setEventBundleStatic: no resource monitor service");
    }

    public static String getEventStatic(int event, String jsonParam) {
        return null;
    }

    public static Bundle[] getEventBundleStatic(Bundle inBundle, Bundle[] inArrays) {
        return null;
    }
}
