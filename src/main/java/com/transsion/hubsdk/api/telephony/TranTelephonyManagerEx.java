/*
 * Forwards device lock queries and changes to a Thub or Aosp adapter. All three methods pass
 * VERSION_33181, so whenever TranVersion answers that check the same way, they share one backend.
 */
package com.transsion.hubsdk.api.telephony;

import com.transsion.hubsdk.aosp.telephony.TranAospTelephonyManagerExtManager;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.common.version.TranVersion;
import com.transsion.hubsdk.core.telephony.TranThubTelephonyManagerExtManager;
import com.transsion.hubsdk.interfaces.telephony.ITranTelephonyManagerExtAdapter;

public class TranTelephonyManagerEx {
    private static final String TAG = TranTelephonyManagerEx.class.getSimpleName();
    private TranAospTelephonyManagerExtManager mAospService;
    private TranThubTelephonyManagerExtManager mThubService;

    /**
     * Creates the chosen adapter on first use and returns the cached instance after that, logging
     * which branch was taken on every call.
     */
    protected ITranTelephonyManagerExtAdapter getService(String featureName) {
        if (TranVersion.isIntegratedThubCore(featureName)) {
            TranSdkLog.i(TAG, "TranThubTelephonyManagerExtManager");
            if (mThubService == null) {
                mThubService = new TranThubTelephonyManagerExtManager();
            }
            return mThubService;
        }
        TranSdkLog.i(TAG, "TranAospTelephonyManagerExtManager");
        if (mAospService == null) {
            mAospService = new TranAospTelephonyManagerExtManager();
        }
        return mAospService;
    }

    public int queryDeviceLockedStatus() {
        return getService(TranVersion.Core.VERSION_33181).queryDeviceLockedStatus();
    }

    /**
     * unLockState is passed to the adapter as is; the adapter defines which values it accepts.
     */
    public void exitDeviceLock(int unLockState) {
        getService(TranVersion.Core.VERSION_33181).exitDeviceLock(unLockState);
    }

    public void enterDeviceLock() {
        getService(TranVersion.Core.VERSION_33181).enterDeviceLock();
    }
}
