package com.transsion.hubsdk.core.resmonitor;

import android.os.Bundle;

import com.transsion.hubsdk.api.resmonitor.ITranResmonitorAsyncCallback;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.resmonitor.ITranResMonitorManager;

/**
 * Asynchronous resource monitor queries. The async callback declares no way to hand an answer
 * back, so a query is only logged and nothing is called back.
 */
public class TranThubResmonitorAsyncCallbackWrapper {
    private static final String TAG = TranThubResmonitorAsyncCallbackWrapper.class.getSimpleName();

    /**
     * service, jsonParam and callback are never used; the callback is not invoked, so callers must
     * not wait on it.
     */
    public static void getEventAsync(ITranResMonitorManager service, int event, String jsonParam,
            ITranResmonitorAsyncCallback callback) {
        TranSdkLog.w(TAG, "getEventAsync event:" + event + " has no answer path");
    }

    /**
     * Same as getEventAsync: inBundle is not read and nothing is called back.
     */
    public static void getEventBundleAsync(ITranResMonitorManager service, Bundle inBundle,
            ITranResmonitorAsyncCallback callback) {
        TranSdkLog.w(TAG, "getEventBundleAsync has no answer path");
    }
}
