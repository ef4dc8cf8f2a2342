/*
 * Gives an estimate of remaining battery time by delegating to an ITranBatteryStatsAdapter.
 * getService logs which implementation it chose. It then returns a cached Thub or AOSP adapter,
 * depending on whether TranVersion reports the given core level as integrated.
 */
package com.transsion.hubsdk.api.os;

import com.transsion.hubsdk.aosp.os.TranAospBatteryStats;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.common.version.TranVersion;
import com.transsion.hubsdk.core.os.TranThubBatteryStats;
import com.transsion.hubsdk.interfaces.os.ITranBatteryStatsAdapter;

public class TranBatteryStats {
    private static final String TAG = "TranBatteryStats";
    protected ITranBatteryStatsAdapter getService(String version) {
        if (TranVersion.isIntegratedThubCore(
                version)) { // thub core is available
            TranSdkLog.i(TAG, "TranThubBatteryStats");
            if (mThubService == null) {
                mThubService = new TranThubBatteryStats();
            }
            return mThubService;
        } else { // only use aosp
            TranSdkLog.i(TAG, "TranAospBatteryStats");
            if (mAospService == null) {
                mAospService = new TranAospBatteryStats();
            }
            return mAospService;
        }
    }

    private TranAospBatteryStats mAospService;
    private TranThubBatteryStats mThubService;

    /**
     * The long value is whatever the adapter computes; nothing here converts, clamps or caches it,
     * so every call asks the adapter again.
     */
    public long computeBatteryTimeRemaining() {
        return getService(TranVersion.Core.VERSION_33141).computeBatteryTimeRemaining();
    }

}
