/*
 * Serves the appm adapter calls by forwarding them to a remote appm binder service. Every call,
 * including the binder lookup in the constructor, runs through TranTimeOutOrExceptionExecute under
 * the "appm_service" key. Each method reads mService into a local and skips the remote call when
 * it is null. Callback registration goes to TranThubAppmCallbackWrapper, which pairs the caller's
 * wrapper with a binder stub.
 */
package com.transsion.hubsdk.core.appm;

import android.os.RemoteException;

import androidx.annotation.VisibleForTesting;

import com.transsion.hubsdk.TranServiceManager;
import com.transsion.hubsdk.api.appm.ITranAppmCallbackWrapper;
import com.transsion.hubsdk.appm.ITranAppmManager;
import com.transsion.hubsdk.bp.TranTimeOutOrExceptionExecute;
import com.transsion.hubsdk.interfaces.appm.ITranAppmServiceManagerAdapter;

public class TranThubAppmServiceManager implements ITranAppmServiceManagerAdapter {

    private static final String TAG = "TranThubAppmServiceManager";
    private ITranAppmManager mService;

    public TranThubAppmServiceManager() {
        new TranTimeOutOrExceptionExecute<Void>()
                .timeOutAndExceptionRun(() -> {
                    // mService is set only inside this lambda, so it stays null if the lookup
                    // throws or finds no binder, and every later method then does nothing or
                    // returns the fallback.
                    mService = ITranAppmManager.Stub
                    .asInterface(TranServiceManager.getServiceIBinder("appm_service"));
                    return null;
                }, "appm_service");
    }

    @Override
    public void notifyClient(String event, String msg) {
        new TranTimeOutOrExceptionExecute<Void>()
                .timeOutAndExceptionRun(() -> {
                    // Reading the field once means the null check and the call use the same
                    // reference, even if setService replaces it in the meantime.
                    ITranAppmManager service = mService;
                    if (service != null) {
                        service.notifyClient(event, msg);
                    }
                    return null;
                }, "appm_service");
    }

    @Override
    public void sendEvent(String type, String msg) {
        new TranTimeOutOrExceptionExecute<Void>()
                .timeOutAndExceptionRun(() -> {
                    ITranAppmManager service = mService;
                    if (service != null) {
                        service.sendEvent(type, msg);
                    }
                    return null;
                }, "appm_service");
    }

    @Override
    public String getPolicyVersion(String type) {
        return (String) new TranTimeOutOrExceptionExecute<String>()
                .timeOutAndExceptionRun(() -> {
                    ITranAppmManager service = mService;
                    if (service != null) {
                        return service.getPolicyVersion(type);
                    }
                    // When there is no service, this fixed string, spelled as it stands, takes the
                    // place of a version, so callers comparing against it must use exactly this
                    // value.
                    return "unkown";
                }, "appm_service");
    }

    @Override
    public void registerAppmCallback(ITranAppmCallbackWrapper callbackWrapper) {
        new TranTimeOutOrExceptionExecute<Void>()
                .timeOutAndExceptionRun(() -> {
                    ITranAppmManager service = mService;
                    if (service != null) {
                        // The wrapper keeps its pairs in a static list, so registrations are
                        // shared across every instance of this manager.
                        TranThubAppmCallbackWrapper.registerAppmCallback(service, callbackWrapper);
                    }
                    return null;
                }, "appm_service");
    }

    @Override
    public void unregisterAppmCallback(ITranAppmCallbackWrapper callbackWrapper) {
        new TranTimeOutOrExceptionExecute<Void>()
                .timeOutAndExceptionRun(() -> {
                    ITranAppmManager service = mService;
                    if (service != null) {
                        TranThubAppmCallbackWrapper.unregisterAppmCallback(service, callbackWrapper);
                    }
                    return null;
                }, "appm_service");
    }

    /**
     * Replaces the binder for tests, and each later call reads the new value.
     */
    @VisibleForTesting
    protected void setService(ITranAppmManager service) {
        mService = service;
    }
}
