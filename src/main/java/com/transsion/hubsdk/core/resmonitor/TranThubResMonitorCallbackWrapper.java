package com.transsion.hubsdk.core.resmonitor;

import android.os.RemoteException;

import com.transsion.hubsdk.api.resmonitor.ITranResMonitorCallback;
import com.transsion.hubsdk.resmonitor.TranResMonitorManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps one entry per registration so service events can be routed back to the caller's API
 * callback; the list is a static CopyOnWriteArrayList shared by all instances.
 */
public class TranThubResMonitorCallbackWrapper {
    private static final List<CallbackInfo> WRAPPER_CALLBACKS = new CopyOnWriteArrayList<>();

    // Pairs an API callback with the service-side callback that forwards events to it.
    private static final class CallbackInfo {
        private ITranResMonitorCallback mApiCallback;
        private com.transsion.hubsdk.resmonitor.ITranResMonitorCallback mCallback;

        public ITranResMonitorCallback getApiCallback() {
            return mApiCallback;
        }

        public com.transsion.hubsdk.resmonitor.ITranResMonitorCallback getCallback() {
            return mCallback;
        }

        public void setApiCallback(ITranResMonitorCallback listener) {
            this.mApiCallback = listener;
        }

        public void setCallback(com.transsion.hubsdk.resmonitor.ITranResMonitorCallback listener) {
            this.mCallback = listener;
        }
    }

    public static void regCallback(int type, ITranResMonitorCallback listener,int pid ,int uid,int type1,int typeExt){
        CallbackInfo callbackInfo = new CallbackInfo();
        callbackInfo.setApiCallback(listener);
        ResMonitorCallback resMonitorCallback = new ResMonitorCallback();
        callbackInfo.setCallback(resMonitorCallback);
        // Entry is stored before the service registration so an event arriving during registration
        // can find its forwarder.
        WRAPPER_CALLBACKS.add(callbackInfo);
        TranResMonitorManager.regCallbackStatic(type,resMonitorCallback,pid,uid,type1,typeExt);
    }

    /**
     * Unregister the callback.
     */
    public static void unregCallback(ITranResMonitorCallback listener){
        for (CallbackInfo callbackInfo : WRAPPER_CALLBACKS) {
            // Only the first matching entry is removed, so a listener registered twice needs two
            // unregister calls.
            if (callbackInfo.getApiCallback().equals(listener)) {
                TranResMonitorManager.unregCallbackStatic(callbackInfo.getCallback());
                // Removing while iterating is safe because the loop walks a snapshot of the list;
                // the loop breaks right after so only one entry is removed.
                WRAPPER_CALLBACKS.remove(callbackInfo);
                break;
            }
        }
    }

    public static class ResMonitorCallback extends com.transsion.hubsdk.resmonitor.ITranResMonitorCallback.Stub {
        @Override
        public void onEvent(int type, String params) throws RemoteException {
            // Looks up the entry owning this forwarder; an event for a forwarder no longer in the
            // list is dropped.
            for (CallbackInfo callbackInfo : WRAPPER_CALLBACKS) {
                if (callbackInfo.getCallback().equals(this)) {
                    callbackInfo.getApiCallback().onEvent(type, params);
                    break;
                }
            }
        }
    }
}
