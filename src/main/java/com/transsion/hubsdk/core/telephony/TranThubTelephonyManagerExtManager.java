package com.transsion.hubsdk.core.telephony;

import com.transsion.hubsdk.aosp.telephony.TranAospTelephonyManagerExtManager;
import com.transsion.hubsdk.interfaces.telephony.ITranTelephonyManagerExtAdapter;

/**
 * Core adapter. The maker's OS contract for this service is not in this project, so every call is
 * handed on to the AOSP adapter: a phone with the integrated core answers as stock Android does.
 */
public class TranThubTelephonyManagerExtManager implements ITranTelephonyManagerExtAdapter {
    /**
     * Lock entry, exit and status query all go to this same AOSP instance; the type codes and
     * status values are its own.
     */
    private final TranAospTelephonyManagerExtManager mAospService = new TranAospTelephonyManagerExtManager();

    @Override
    public void enterDeviceLock() {
        mAospService.enterDeviceLock();
    }

    @Override
    public void exitDeviceLock(int type) {
        mAospService.exitDeviceLock(type);
    }

    @Override
    public int queryDeviceLockedStatus() {
        return mAospService.queryDeviceLockedStatus();
    }
}
