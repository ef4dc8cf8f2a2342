/*
 * Reads the device serial through an ITranBuildAdapter, exposed as a static call. The adapters
 * live in static fields, so every caller in the process shares the one Thub or AOSP instance that
 * getService creates when it is first needed.
 */
package com.transsion.hubsdk.api.os;

import com.transsion.hubsdk.aosp.os.TranAospBuild;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.common.version.TranVersion;
import com.transsion.hubsdk.core.os.TranThubBuild;
import com.transsion.hubsdk.interfaces.os.ITranBuildAdapter;

public class TranBuildExt {

    private static final String TAG = "TranBuildExt";

    /**
     * Protected and static, so one pair is shared by all uses of the class, and subclasses or
     * package code can read or replace them before getService runs.
     */
    protected static ITranBuildAdapter sAospService;
    protected static ITranBuildAdapter sThubService;

    protected static ITranBuildAdapter getService(String version) {
        if (TranVersion.isIntegratedThubCore(version)) {
            // thub core is available
            TranSdkLog.i(TAG, "TranThubSettings");
            if (sThubService == null) {
                sThubService = new TranThubBuild();
            }
            return sThubService;
        } else {
            // only use aosp
            TranSdkLog.i(TAG, "TranAospSettings");
            if (sAospService == null) {
                sAospService = new TranAospBuild();
            }
            return sAospService;
        }
    }

    /**
     * Nothing is cached here; each call goes to the adapter again and returns its string as is.
     */
    public static String getSerial() {
        return getService(TranVersion.Core.VERSION_33151).getSerial();
    }


}
