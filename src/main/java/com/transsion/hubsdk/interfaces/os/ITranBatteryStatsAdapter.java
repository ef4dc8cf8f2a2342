package com.transsion.hubsdk.interfaces.os;

/**
 * Adapter for battery time remaining.
 */
public interface ITranBatteryStatsAdapter {
    /**
     * An estimate of the run time left on battery, not a measured value.
     */
    long computeBatteryTimeRemaining();
}
