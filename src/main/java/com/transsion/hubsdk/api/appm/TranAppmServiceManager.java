/*
 * Forwards policy-version queries, client notifications, event sends and callback registration to
 * one of two adapters chosen by a version check. Every public method passes the same version
 * constant to getService(String), so all of them reach the same adapter. That adapter is created
 * on first use and kept in a field of this instance. No instance is shared, so each new manager
 * builds its own adapters.
 */
package com.transsion.hubsdk.api.appm;

import com.transsion.hubsdk.aosp.appm.TranAospAppmServiceManager;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.common.version.TranVersion;
import com.transsion.hubsdk.core.appm.TranThubAppmServiceManager;
import com.transsion.hubsdk.interfaces.appm.ITranAppmServiceManagerAdapter;

public class TranAppmServiceManager {
    private static final String TAG = TranAppmServiceManager.class.getSimpleName();

    private TranAospAppmServiceManager mAospService;
    private TranThubAppmServiceManager mThubService;

    public String getPolicyVersion(String feature){
        return getService(TranVersion.Core.VERSION_33101).getPolicyVersion(feature);
    }

    /**
     * Picks the Thub adapter when TranVersion.isIntegratedThubCore accepts the version and the
     * AOSP adapter otherwise. The choice is logged on every call, and each adapter is created only
     * once per manager.
     */
    protected ITranAppmServiceManagerAdapter getService(String version) {
        if (TranVersion.isIntegratedThubCore(version)) {
            TranSdkLog.i(TAG, "TranThubAppmServiceManager");
            if (null == mThubService) {
                mThubService = new TranThubAppmServiceManager();
            }
            return mThubService;
        } else {
            TranSdkLog.i(TAG, "TranAospAppmServiceManager");
            if (null == mAospService) {
                mAospService = new TranAospAppmServiceManager();
            }
            return mAospService;
        }
    }

    public void notifyClient(String identifier, String msg){
        getService(TranVersion.Core.VERSION_33101).notifyClient(identifier, msg);
    }

    /**
     * Register and unregister use the same version constant and so reach the same adapter instance
     * of this manager. A callback should be unregistered through the manager that registered it.
     */
    public void registerAppmCallback(ITranAppmCallbackWrapper callback){
        getService(TranVersion.Core.VERSION_33101).registerAppmCallback(callback);
    }

    public void sendEvent(String pkg, String event){
        getService(TranVersion.Core.VERSION_33101).sendEvent(pkg, event);
    }

    public void unregisterAppmCallback(ITranAppmCallbackWrapper callback){
        getService(TranVersion.Core.VERSION_33101).unregisterAppmCallback(callback);
    }
}
