package com.transsion.hubsdk.interfaces.os;

import com.transsion.hubsdk.api.os.TranBatteryUsageStats;

/**
 * Adapter for battery usage stats.
 */
public interface ITranBatteryStatsManagerAdapter {
    /**
     * A snapshot taken at call time; call again for newer figures.
     */
    TranBatteryUsageStats getBatteryUsageStats();
}
