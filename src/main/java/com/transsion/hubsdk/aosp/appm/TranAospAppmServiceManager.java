/*
 * Answers each app management call on stock Android with a logged warning and a neutral default.
 * The void calls do nothing more, and getPolicyVersion returns null. The class keeps no state, so
 * its calls may come in any order, and a callback passed to register is never kept or called.
 */
package com.transsion.hubsdk.aosp.appm;

import com.transsion.hubsdk.api.appm.ITranAppmCallbackWrapper;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.interfaces.appm.ITranAppmServiceManagerAdapter;

/**
 * The app management service is the maker's own; stock Android has none, so each call answers its default.
 */
public class TranAospAppmServiceManager implements ITranAppmServiceManagerAdapter {
    /**
     * Every warning is logged under this class's simple name.
     */
    private static final String TAG = TranAospAppmServiceManager.class.getSimpleName();

    @Override
    public void notifyClient(String event, String msg) {
        TranSdkLog.w(TAG, "notifyClient is not supported on this platform");
    }

    @Override
    public void sendEvent(String type, String msg) {
        TranSdkLog.w(TAG, "sendEvent is not supported on this platform");
    }

    @Override
    public String getPolicyVersion(String type) {
        TranSdkLog.w(TAG, "getPolicyVersion is not supported on this platform");
        // Callers must handle null here, because this is the only non-void result of the adapter
        // and it never carries a version.
        return null;
    }

    @Override
    public void registerAppmCallback(ITranAppmCallbackWrapper callbackWrapper) {
        TranSdkLog.w(TAG, "registerAppmCallback is not supported on this platform");
    }

    @Override
    public void unregisterAppmCallback(ITranAppmCallbackWrapper callbackWrapper) {
        TranSdkLog.w(TAG, "unregisterAppmCallback is not supported on this platform");
    }
}
