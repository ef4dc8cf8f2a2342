package com.transsion.hubsdk.core.os;

import com.transsion.hubsdk.aosp.os.TranAospBatteryStats;
import com.transsion.hubsdk.interfaces.os.ITranBatteryStatsAdapter;

/**
 * Core adapter. The maker's OS contract for this service is not in this project, so every call is
 * handed on to the AOSP adapter: a phone with the integrated core answers as stock Android does.
 */
public class TranThubBatteryStats implements ITranBatteryStatsAdapter {
    /**
     * Built once with this adapter and kept for its life; every method below calls this same AOSP
     * instance.
     */
    private final TranAospBatteryStats mAospService = new TranAospBatteryStats();

    @Override
    public long computeBatteryTimeRemaining() {
        return mAospService.computeBatteryTimeRemaining();
    }
}
