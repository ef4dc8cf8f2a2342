/*
 * Accepts the device lock calls but performs none of them on this platform: each call logs that it
 * is not supported, and the status query returns 0.
 */
package com.transsion.hubsdk.aosp.telephony;

import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.interfaces.telephony.ITranTelephonyManagerExtAdapter;

/**
 * Device lock is the maker's own; stock Android answers the defaults.
 */
public class TranAospTelephonyManagerExtManager implements ITranTelephonyManagerExtAdapter {
    private static final String TAG = TranAospTelephonyManagerExtManager.class.getSimpleName();

    @Override
    public void enterDeviceLock() {
        TranSdkLog.w(TAG, "enterDeviceLock is not supported on this platform");
    }

    @Override
    public void exitDeviceLock(int type) {
        TranSdkLog.w(TAG, "exitDeviceLock is not supported on this platform");
    }

    @Override
    public int queryDeviceLockedStatus() {
        TranSdkLog.w(TAG, "queryDeviceLockedStatus is not supported on this platform");
        // 0 is returned whatever the device state, so callers cannot read a lock state from it.
        return 0;
    }
}
