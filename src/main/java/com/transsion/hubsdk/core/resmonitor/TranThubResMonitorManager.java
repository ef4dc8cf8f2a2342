/*
 * Adapter for resource-monitor calls that runs each operation inside a
 * TranTimeOutOrExceptionExecute guard tagged "resmonitor". The constructor looks up the service
 * binder once and keeps it in mService. regCallback and unregCallback go ahead only when that
 * lookup produced a proxy, while their Static twins skip the check. Callback registration flows
 * through TranThubResMonitorCallbackWrapper, which records the caller's callback and registers a
 * forwarding stub. Asynchronous queries go through TranThubResmonitorAsyncCallbackWrapper. Event
 * setters and getters call TranResMonitorManager's static methods directly, so the instance and
 * Static variants of each behave the same.
 */
package com.transsion.hubsdk.core.resmonitor;

import android.os.Bundle;
import android.os.RemoteException;

import androidx.annotation.VisibleForTesting;

import com.transsion.hubsdk.TranServiceManager;
import com.transsion.hubsdk.api.resmonitor.ITranResMonitorCallback;
import com.transsion.hubsdk.api.resmonitor.ITranResmonitorAsyncCallback;
import com.transsion.hubsdk.bp.TranTimeOutOrExceptionExecute;
import com.transsion.hubsdk.interfaces.resmonitor.ITranResMonitorManagerAdapter;
import com.transsion.hubsdk.resmonitor.ITranResMonitorManager;
import com.transsion.hubsdk.resmonitor.TranResMonitorManager;

public class TranThubResMonitorManager implements ITranResMonitorManagerAdapter {

    /**
     * Proxy for the "resmonitor" service, null until the constructor's lookup or setService
     * assigns it; here it serves only as a presence check before registering or unregistering.
     */
    private ITranResMonitorManager mService;

    public TranThubResMonitorManager(){
        TranTimeOutOrExceptionExecute<ITranResMonitorManager> execute = new  TranTimeOutOrExceptionExecute<>();
        // Runs the lookup through the guard; the lambda returns null because its only effect is
        // assigning mService.
        execute.timeOutAndExceptionRun(() -> {
                mService = ITranResMonitorManager.Stub.asInterface(
                        TranServiceManager.getServiceIBinder("resmonitor"));
                return null;
        }, "resmonitor");
    }

    /**
     * Lets tests inject a fake service so the null checks in regCallback and unregCallback can
     * pass without a real binder.
     */
    @VisibleForTesting
    protected void setService(ITranResMonitorManager manager) {
        mService = manager;
    }

    @Override
    public void regCallback(int type, ITranResMonitorCallback listener,int pid ,int uid,int type1,int typeExt){
        TranTimeOutOrExceptionExecute<Void> execute = new  TranTimeOutOrExceptionExecute<>();
        execute.timeOutAndExceptionRun(() -> {
            // With no service proxy the call is dropped silently; otherwise the wrapper adds a
            // list entry and registers a new forwarding stub, so each call, even with the same
            // listener, adds another entry.
            if (mService != null) {
                TranThubResMonitorCallbackWrapper.regCallback(type,listener,pid,uid,type1,typeExt);
            }
            return null;
        }, "resmonitor");
    }

    @Override
    public void regCallbackStatic(int type, ITranResMonitorCallback listener,int pid ,int uid,int type1,int typeExt){
        TranTimeOutOrExceptionExecute<Void> execute = new  TranTimeOutOrExceptionExecute<>();
        execute.timeOutAndExceptionRun(() -> {
                // Same registration as regCallback but without the mService check, so it proceeds
                // even when the constructor's lookup gave nothing.
                TranThubResMonitorCallbackWrapper.regCallback(type,listener,pid,uid,type1,typeExt);
            return null;
        }, "resmonitor");
    }

    /**
     * Unregister the callback.
     */
    @Override
    public void unregCallback(ITranResMonitorCallback listener){
        TranTimeOutOrExceptionExecute<Void> execute = new  TranTimeOutOrExceptionExecute<>();
        execute.timeOutAndExceptionRun(() -> {
            // The wrapper removes only the first entry whose API callback equals listener and
            // unregisters its stub, so a listener registered twice needs two calls.
            if (mService != null) {
                TranThubResMonitorCallbackWrapper.unregCallback(listener);
            }
            return null;
        }, "resmonitor");
    }

    @Override
    public void unregCallbackStatic(ITranResMonitorCallback listener){
        TranTimeOutOrExceptionExecute<Void> execute = new  TranTimeOutOrExceptionExecute<>();
        execute.timeOutAndExceptionRun(() -> {
           // Unregisters without checking mService, mirroring regCallbackStatic.
           TranThubResMonitorCallbackWrapper.unregCallback(listener);
            return null;
        }, "resmonitor");
    }

    @Override
    public void setEvent(int event,String jsonParam){
        TranTimeOutOrExceptionExecute<Void> execute = new  TranTimeOutOrExceptionExecute<>();
        execute.timeOutAndExceptionRun(() -> {
            // Goes straight to the static manager method, so setEvent and setEventStatic are
            // interchangeable.
            TranResMonitorManager.setEventStatic(event,jsonParam);
            return null;
        }, "resmonitor");
    }

    @Override
    public void setEventStatic(int event, String jsonParam) {
        TranTimeOutOrExceptionExecute<Void> execute = new  TranTimeOutOrExceptionExecute<>();
        execute.timeOutAndExceptionRun(() -> {
            TranResMonitorManager.setEventStatic(event,jsonParam);
            return null;
        }, "resmonitor");
    }

    @Override
    public void setEventBundle(Bundle inBundle, Bundle[] inArrays) {
        TranTimeOutOrExceptionExecute<Void> execute = new  TranTimeOutOrExceptionExecute<>();
        execute.timeOutAndExceptionRun(() -> {
            // Both inBundle and inArrays pass through to the manager unchanged.
            TranResMonitorManager.setEventBundleStatic(inBundle,inArrays);
            return null;
        }, "resmonitor");
    }

    @Override
    public void setEventBundleStatic(Bundle inBundle, Bundle[] inArrays) {
        TranTimeOutOrExceptionExecute<Void> execute = new  TranTimeOutOrExceptionExecute<>();
        execute.timeOutAndExceptionRun(() -> {
            TranResMonitorManager.setEventBundleStatic(inBundle,inArrays);
            return null;
        }, "resmonitor");
    }

    @Override
    public String getEvent(int event,String jsonParam) {
        TranTimeOutOrExceptionExecute<String> execute = new  TranTimeOutOrExceptionExecute<>();
        // The guard's result is cast to String and returned as is.
        return (String) execute.timeOutAndExceptionRun(() -> {
            return TranResMonitorManager.getEventStatic(event,jsonParam);
        }, "resmonitor");
    }

    @Override
    public String getEventStatic(int event,String jsonParam) {
        TranTimeOutOrExceptionExecute<String> execute = new  TranTimeOutOrExceptionExecute<>();
        return (String) execute.timeOutAndExceptionRun(() -> {
            return TranResMonitorManager.getEventStatic(event,jsonParam);
        }, "resmonitor");
    }

    @Override
    public Bundle[] getEventBundle(Bundle inBundle, Bundle[] inArrays) {
        TranTimeOutOrExceptionExecute<Bundle[]> execute = new  TranTimeOutOrExceptionExecute<>();
        // Same pattern as getEvent, with the guard's result cast to Bundle[].
        return (Bundle[]) execute.timeOutAndExceptionRun(() -> {
            return TranResMonitorManager.getEventBundleStatic(inBundle,inArrays);
        }, "resmonitor");
    }


    @Override
    public Bundle[] getEventBundleStatic(Bundle inBundle, Bundle[] inArrays) {
        TranTimeOutOrExceptionExecute<Bundle[]> execute = new  TranTimeOutOrExceptionExecute<>();
        return (Bundle[]) execute.timeOutAndExceptionRun(() -> {
            return TranResMonitorManager.getEventBundleStatic(inBundle,inArrays);
        }, "resmonitor");
    }



    @Override
    public void getEventAsync(int event,String jsonParam, ITranResmonitorAsyncCallback iTranResmonitorAsyncCallback){
        TranTimeOutOrExceptionExecute<Void> execute = new  TranTimeOutOrExceptionExecute<>();
        execute.timeOutAndExceptionRun(() -> {
            // Passes null as the wrapper's first argument; the answer arrives later through the
            // supplied async callback rather than as a return value.
            TranThubResmonitorAsyncCallbackWrapper.getEventAsync(null,event,jsonParam,iTranResmonitorAsyncCallback);
            return null;
        }, "resmonitor");
    }

    @Override
    public void getEventAsyncStatic(int event, String jsonParam, ITranResmonitorAsyncCallback callback) {
        TranTimeOutOrExceptionExecute<Void> execute = new  TranTimeOutOrExceptionExecute<>();
        execute.timeOutAndExceptionRun(() -> {
            TranThubResmonitorAsyncCallbackWrapper.getEventAsync(null,event,jsonParam,callback);
            return null;
        }, "resmonitor");
    }

    @Override
    public void getEventBundleAsync(Bundle inBundle, ITranResmonitorAsyncCallback callback) {
        TranTimeOutOrExceptionExecute<Void> execute = new  TranTimeOutOrExceptionExecute<>();
        execute.timeOutAndExceptionRun(() -> {
            // Bundle form of the async query; unlike getEventBundle it takes no Bundle array.
            TranThubResmonitorAsyncCallbackWrapper.getEventBundleAsync(null, inBundle, callback);
            return null;
        }, "resmonitor");
    }

    @Override
    public void getEventBundleAsyncStatic(Bundle inBundle, ITranResmonitorAsyncCallback callback) {
        TranTimeOutOrExceptionExecute<Void> execute = new  TranTimeOutOrExceptionExecute<>();
        execute.timeOutAndExceptionRun(() -> {
            TranThubResmonitorAsyncCallbackWrapper.getEventBundleAsync(null, inBundle, callback);
            return null;
        }, "resmonitor");
    }
}
