package com.transsion.hubsdk.api.os;

/**
 * Battery usage since the last full charge: power consumed (mAh), battery capacity (mAh) and
 * discharge in percent.
 */
public class TranBatteryUsageStats {
    private final double mConsumedPower;
    private final double mBatteryCapacity;
    private final int mDischargePercentage;

    /**
     * Values are stored with no range check, and the percentage is not derived from the two mAh
     * values.
     */
    public TranBatteryUsageStats(double consumedPower, double batteryCapacity, int dischargePercentage) {
        mConsumedPower = consumedPower;
        mBatteryCapacity = batteryCapacity;
        mDischargePercentage = dischargePercentage;
    }

    public double getConsumedPower() {
        return mConsumedPower;
    }

    public double getBatteryCapacity() {
        return mBatteryCapacity;
    }

    public int getDischargePercentage() {
        return mDischargePercentage;
    }
}
