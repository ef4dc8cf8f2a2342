/*
 * Restores a file's SELinux security context through an ITranSELinuxAdapter, exposed as a static
 * call. getService logs its branch and keeps the Thub and AOSP adapters in protected static
 * fields, so one instance per branch is shared by every caller in the process.
 */
package com.transsion.hubsdk.api.os;

import com.transsion.hubsdk.aosp.os.TranAospSELinux;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.common.version.TranVersion;
import com.transsion.hubsdk.core.os.TranThubSELinux;
import com.transsion.hubsdk.interfaces.os.ITranSELinuxAdapter;

import java.io.File;

public class TranSELinux {
    private static final String TAG = "TranSELinux";

    protected static ITranSELinuxAdapter sAospService;
    protected static ITranSELinuxAdapter sThubService;

    protected static ITranSELinuxAdapter getService(String version) {
        if (TranVersion.isIntegratedThubCore(version)) { // thub core is available
            TranSdkLog.i(TAG, "TranThubSELinux");
            if (sThubService == null) {
                sThubService = new TranThubSELinux();
            }
            return sThubService;
        } else { // only use aosp
            TranSdkLog.i(TAG, "TranAospSELinux");
            if (sAospService == null) {
                sAospService = new TranAospSELinux();
            }
            return sAospService;
        }
    }

    /**
     * restorecon resets the file's SELinux label to the one the policy assigns; file is not
     * checked here, and the boolean comes from the adapter.
     */
    public static boolean restorecon(File file) {
        return getService(TranVersion.Core.VERSION_33161).restorecon(file);
    }
}
