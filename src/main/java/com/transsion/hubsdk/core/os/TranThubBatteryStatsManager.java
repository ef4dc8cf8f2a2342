package com.transsion.hubsdk.core.os;

import com.transsion.hubsdk.aosp.os.TranAospBatteryStatsManager;
import com.transsion.hubsdk.api.os.TranBatteryUsageStats;
import com.transsion.hubsdk.interfaces.os.ITranBatteryStatsManagerAdapter;

/**
 * Core adapter. The maker's OS contract for this service is not in this project, so every call is
 * handed on to the AOSP adapter: a phone with the integrated core answers as stock Android does.
 */
public class TranThubBatteryStatsManager implements ITranBatteryStatsManagerAdapter {
    /**
     * One AOSP instance is created at construction; the usage stats it returns are handed back
     * unchanged.
     */
    private final TranAospBatteryStatsManager mAospService = new TranAospBatteryStatsManager();

    @Override
    public TranBatteryUsageStats getBatteryUsageStats() {
        return mAospService.getBatteryUsageStats();
    }
}
