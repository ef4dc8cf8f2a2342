/*
 * Fetches the battery stats service from the SDK context, calls its hidden getBatteryUsageStats by
 * reflection, and copies three figures from the returned object into a TranBatteryUsageStats. Null
 * comes back only when the manager or the stats are missing; a missing figure becomes zero.
 */
package com.transsion.hubsdk.aosp.os;

import android.content.Context;

import com.transsion.hubsdk.TranHubSdkManager;
import com.transsion.hubsdk.api.os.TranBatteryUsageStats;
import com.transsion.hubsdk.common.reflect.TranDoorMan;
import com.transsion.hubsdk.interfaces.os.ITranBatteryStatsManagerAdapter;

/**
 * Battery usage through the hidden BatteryStatsManager call.
 */
public class TranAospBatteryStatsManager implements ITranBatteryStatsManagerAdapter {
    private static final String TAG = TranAospBatteryStatsManager.class.getSimpleName();

    @Override
    public TranBatteryUsageStats getBatteryUsageStats() {
        // Looked up on every call, not cached.
        Object manager = TranHubSdkManager.getContext().getSystemService(Context.BATTERY_STATS_SERVICE);
        Object stats = manager == null ? null : TranDoorMan.invokeMethod(TranDoorMan.getMethod(
                manager.getClass(), "getBatteryUsageStats"), manager);
        if (stats == null) {
            return null;
        }
        Object consumedPower = TranDoorMan.invokeMethod(TranDoorMan.getMethod(stats.getClass(),
                "getConsumedPower"), stats);
        Object batteryCapacity = TranDoorMan.invokeMethod(TranDoorMan.getMethod(stats.getClass(),
                "getBatteryCapacity"), stats);
        Object dischargePercentage = TranDoorMan.invokeMethod(TranDoorMan.getMethod(stats.getClass(),
                "getDischargePercentage"), stats);
        // The power and capacity figures must be boxed Doubles and the discharge figure a boxed
        // Integer. For example, if getDischargePercentage yields null, the stats still come back,
        // with a discharge of 0.
        return new TranBatteryUsageStats(consumedPower instanceof Double ? (Double) consumedPower : 0,
                batteryCapacity instanceof Double ? (Double) batteryCapacity : 0,
                dischargePercentage instanceof Integer ? (Integer) dischargePercentage : 0);
    }
}
