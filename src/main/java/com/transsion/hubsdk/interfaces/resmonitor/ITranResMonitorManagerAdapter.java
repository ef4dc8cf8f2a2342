/*
 * Resource monitor client calls in pairs. Each operation has an instance form and a
 * Static-suffixed form with the same parameters. Together they cover callback registration, events
 * set or read as a JSON string or as Bundles, and asynchronous reads.
 */
package com.transsion.hubsdk.interfaces.resmonitor;

import android.os.Bundle;
import com.transsion.hubsdk.api.resmonitor.ITranResMonitorCallback;
import com.transsion.hubsdk.api.resmonitor.ITranResmonitorAsyncCallback;

/**
 * Adapter for the resource monitor service.
 */
public interface ITranResMonitorManagerAdapter {
    /**
     * Besides the listener, takes a type, a pid and uid, and two further ints; unregistering needs
     * only the listener.
     */
    void regCallback(int type, ITranResMonitorCallback listener,int pid ,int uid,int type1,int typeExt);

    void regCallbackStatic(int type, ITranResMonitorCallback listener,int pid ,int uid,int type1,int typeExt);

    void unregCallback(ITranResMonitorCallback listener);

    void unregCallbackStatic(ITranResMonitorCallback listener);

    void setEvent(int event,String jsonParam);

    void setEventStatic(int event, String jsonParam);

    void setEventBundle(Bundle inBundle, Bundle[] inArrays);

    void setEventBundleStatic(Bundle inBundle, Bundle[] inArrays);

    String getEvent(int event,String jsonParam);

    String getEventStatic(int event,String jsonParam);

    Bundle[] getEventBundle(Bundle inBundle, Bundle[] inArrays);

    Bundle[] getEventBundleStatic(Bundle inBundle, Bundle[] inArrays);

    /**
     * The async reads return nothing; the result arrives through the passed callback.
     */
    void getEventAsync(int event,String jsonParam, ITranResmonitorAsyncCallback iTranResmonitorAsyncCallback);

    void getEventAsyncStatic(int event, String jsonParam, ITranResmonitorAsyncCallback callback);

    void getEventBundleAsync(Bundle inBundle, ITranResmonitorAsyncCallback callback);

    void getEventBundleAsyncStatic(Bundle inBundle, ITranResmonitorAsyncCallback callback);
}
