/*
 * Lists registered system services and looks one up by name, through an
 * ITranServiceManagerAdapter. The two calls ask getService for different core levels, so they can
 * be served by different implementations. Each implementation is built on first use and cached in
 * this instance, and each selection is logged.
 */
package com.transsion.hubsdk.api.os;

import android.os.IBinder;

import com.transsion.hubsdk.aosp.os.TranAospServiceManager;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.common.version.TranVersion;
import com.transsion.hubsdk.core.os.TranThubServiceManager;
import com.transsion.hubsdk.interfaces.os.ITranServiceManagerAdapter;

public class TranServiceManager {
    private static final String TAG = TranNvramManager.class.getSimpleName();

    protected ITranServiceManagerAdapter getService(String version) {
        if (TranVersion.isIntegratedThubCore(
                version)) { // thub core is available
            TranSdkLog.i(TAG, "TranThubServiceManager");
            if (mThubService == null) {
                mThubService = new TranThubServiceManager();
            }
            return mThubService;
        } else { // only use aosp
            TranSdkLog.i(TAG, "TranAospServiceManager");
            if (mAospService == null) {
                mAospService = new TranAospServiceManager();
            }
            return mAospService;
        }
    }

    private TranAospServiceManager mAospService;
    private TranThubServiceManager mThubService;

    /**
     * Returns the adapter's array of service names as is; nothing is filtered or sorted here.
     */
    public String[] listServices() {
        return getService(TranVersion.Core.VERSION_33101).listServices();
    }

    /**
     * serviceName is passed on unchecked, and the IBinder the adapter returns, which may be
     * whatever the adapter gives for an unknown name, is handed back unchanged.
     */
    public IBinder checkService(String serviceName) {
        return getService(TranVersion.Core.VERSION_33171).checkService(serviceName);
    }

}
