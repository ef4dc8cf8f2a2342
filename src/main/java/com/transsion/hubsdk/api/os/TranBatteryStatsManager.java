/*
 * Fetches a battery usage snapshot as a TranBatteryUsageStats through an
 * ITranBatteryStatsManagerAdapter. getService checks TranVersion.isIntegratedThubCore for the
 * requested level and logs the branch. It then lazily builds and caches either the Thub or the
 * AOSP implementation for this wrapper instance.
 */
package com.transsion.hubsdk.api.os;

import com.transsion.hubsdk.aosp.os.TranAospBatteryStatsManager;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.common.version.TranVersion;
import com.transsion.hubsdk.core.os.TranThubBatteryStatsManager;
import com.transsion.hubsdk.interfaces.os.ITranBatteryStatsManagerAdapter;

public class TranBatteryStatsManager {
    private static final String TAG = TranBatteryStats.class.getSimpleName();
    protected ITranBatteryStatsManagerAdapter getService(String version) {
        if (TranVersion.isIntegratedThubCore(
                version)) { // thub core is available
            TranSdkLog.i(TAG, "TranThubBatteryStatsManager");
            if (mThubService == null) {
                mThubService = new TranThubBatteryStatsManager();
            }
            return mThubService;
        } else { // only use aosp
            TranSdkLog.i(TAG, "TranAospBatteryStatsManager");
            if (mAospService == null) {
                mAospService = new TranAospBatteryStatsManager();
            }
            return mAospService;
        }
    }

    private TranAospBatteryStatsManager mAospService;
    private TranThubBatteryStatsManager mThubService;

    /**
     * Gated on the same core level as TranBatteryStats.computeBatteryTimeRemaining; the snapshot
     * object from the adapter is returned without a copy made here.
     */
    public TranBatteryUsageStats getBatteryUsageStats() {
        return getService(TranVersion.Core.VERSION_33141).getBatteryUsageStats();
    }

}
