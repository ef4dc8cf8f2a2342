/*
 * Builds the external-storage app data directories for a package through an
 * ITranEnvironmentAdapter. getService is static and keeps its Thub and AOSP adapters in static
 * fields. The first call on either branch creates the instance that all later calls in the process
 * reuse, and every call logs which branch it took.
 */
package com.transsion.hubsdk.api.os;

import com.transsion.hubsdk.aosp.os.TranAospEnvironment;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.common.version.TranVersion;
import com.transsion.hubsdk.core.os.TranThubEnvironment;
import com.transsion.hubsdk.interfaces.os.ITranEnvironmentAdapter;

import java.io.File;

public class TranEnvironment {
    private static final String TAG = "TranEnvironment";

    protected static ITranEnvironmentAdapter sAospService;
    protected static ITranEnvironmentAdapter sThubService;

    protected static ITranEnvironmentAdapter getService(String version) {
        if (TranVersion.isIntegratedThubCore(version)) { // thub core is available
            TranSdkLog.i(TAG, "TranThubEnvironment");
            if (sThubService == null) {
                sThubService = new TranThubEnvironment();
            }
            return sThubService;
        } else { // only use aosp
            TranSdkLog.i(TAG, "TranAospEnvironment");
            if (sAospService == null) {
                sAospService = new TranAospEnvironment();
            }
            return sAospService;
        }
    }
    /**
     * packageName is passed on unchecked, and the File array from the adapter is returned as is.
     */
    public static File[] buildExternalStorageAppDataDirs(String packageName) {
        return getService(TranVersion.Core.VERSION_33161).buildExternalStorageAppDataDirs(packageName);
    }
}
