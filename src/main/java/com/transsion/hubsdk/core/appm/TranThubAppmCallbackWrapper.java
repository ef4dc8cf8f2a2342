/*
 * Keeps a process-wide registry that pairs each caller-supplied wrapper with a binder stub, so
 * that a remote appm service can call back into callers. Registering creates a stub, records the
 * pair and then gives the stub to the service. When the service calls a stub, the stub finds its
 * own pair and forwards the action and content to the wrapper. Unregistering looks up the pair by
 * wrapper, unregisters its stub with the service and drops the pair.
 */
package com.transsion.hubsdk.core.appm;

import android.os.RemoteException;

import com.transsion.hubsdk.api.appm.ITranAppmCallbackWrapper;
import com.transsion.hubsdk.appm.ITranAppmCallback;
import com.transsion.hubsdk.appm.ITranAppmManager;
import com.transsion.hubsdk.common.util.TranSdkLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TranThubAppmCallbackWrapper {

    private static final String TAG = TranThubAppmCallbackWrapper.class.getSimpleName();
    /**
     * Shared by every manager instance; a CopyOnWriteArrayList, so register, unregister and
     * incoming callbacks may run concurrently.
     */
    private static final List<CallbackInfo> WRAPPER_CALLBACKS = new CopyOnWriteArrayList<>();

    /**
     * Registering the same wrapper twice makes two pairs with separate stubs, and each unregister
     * call removes only the first match.
     */
    public static void registerAppmCallback(ITranAppmManager service,
            ITranAppmCallbackWrapper callbackWrapper) {
        CallbackInfo callbackInfo = new CallbackInfo();
        callbackInfo.setTranAppmCallbackWrapper(callbackWrapper);

        AppmCallback callback = new AppmCallback();
        callbackInfo.setTranAppmCallback(callback);

        // The pair is added before the remote call, so a callback that the service fires at once
        // can already find it; if the call throws RemoteException, the error is only logged and
        // the pair is kept.
        WRAPPER_CALLBACKS.add(callbackInfo);

        try {
            service.registerAppmCallback(callback);
        } catch (RemoteException e) {
            TranSdkLog.e(TAG, e.toString());
        }
    }

    public static void unregisterAppmCallback(ITranAppmManager service,
            ITranAppmCallbackWrapper callbackWrapper) {
        for (CallbackInfo info : WRAPPER_CALLBACKS) {
            // Matching uses the wrapper's equals, and a wrapper with no match leaves the list and
            // the service untouched.
            if (info.getTranAppmCallbackWapper().equals(callbackWrapper)) {
                ITranAppmCallback appmCallback = info.getTranAppmCallback();
                try {
                    service.unregisterAppmCallback(appmCallback);
                } catch (RemoteException e) {
                    TranSdkLog.e(TAG, e.toString());
                }
                // Removing during the for-each is safe because the loop walks a snapshot of the
                // list; the loop breaks right after so only one entry is removed.
                WRAPPER_CALLBACKS.remove(info);
                break;
            }
        }
    }

    /**
     * Binds one caller wrapper to the stub created for it during registration.
     */
    private static final class CallbackInfo {
        private ITranAppmCallbackWrapper mTranAppmCallbackWapper;
        private ITranAppmCallback mTranAppmCallback;

        public ITranAppmCallback getTranAppmCallback() {
            return this.mTranAppmCallback;
        }

        public ITranAppmCallbackWrapper getTranAppmCallbackWapper() {
            return this.mTranAppmCallbackWapper;
        }

        public void setTranAppmCallback(ITranAppmCallback callback) {
            this.mTranAppmCallback = callback;
        }

        public void setTranAppmCallbackWrapper(ITranAppmCallbackWrapper callbackWrapper) {
            this.mTranAppmCallbackWapper = callbackWrapper;
        }
    }

    /**
     * One stub is created per registration, and each incoming call scans the shared list for the
     * entry holding this exact stub, so the lookup is linear in the number of registrations.
     */
    public static class AppmCallback extends ITranAppmCallback.Stub {

        @Override
        public void onAppmCallback(String action, String content) {
            for (CallbackInfo info : WRAPPER_CALLBACKS) {
                ITranAppmCallback appmCallback = info.getTranAppmCallback();
                // Only the first match is notified, and a RemoteException from the wrapper is
                // logged here instead of being passed back to the service.
                if (appmCallback.equals(this)) {
                    try {
                        info.getTranAppmCallbackWapper().onAppmCallback(action, content);
                    } catch (RemoteException e) {
                        TranSdkLog.e(TAG, e.toString());
                    }
                    break;
                }
            }
        }

    }
}
