/*
 * Forwards telecom queries and actions to a Thub or Aosp adapter: ending a call, the ringing
 * state, call-capable accounts, the default dialer and the outgoing account. Each method names its
 * own TranVersion.Core constant, so the backend is chosen per method. For example, isRinging asks
 * about VERSION_33111 while endCall asks about VERSION_33171, so the two can land on different
 * adapters.
 */
package com.transsion.hubsdk.api.telecom;

import android.telecom.PhoneAccountHandle;

import com.transsion.hubsdk.aosp.telecom.TranAospTelecomManager;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.common.version.TranVersion;
import com.transsion.hubsdk.core.telecom.TranThubTelecomManager;
import com.transsion.hubsdk.interfaces.telecom.ITranTelecomManagerAdapter;

import java.util.List;

public class TranTelecomManager {
    private static final String TAG = TranTelecomManager.class.getSimpleName();
    private TranAospTelecomManager mAospService;
    private TranThubTelecomManager mThubService;

    /**
     * Creates each adapter lazily and caches it; which branch is taken depends only on
     * TranVersion.isIntegratedThubCore for the given feature name.
     */
    protected ITranTelecomManagerAdapter getService(String featureName) {
        if (TranVersion.isIntegratedThubCore(featureName)) {
            TranSdkLog.i(TAG, "TranThubTelecomManager");
            if (mThubService == null) {
                mThubService = new TranThubTelecomManager();
            }
            return mThubService;
        }
        TranSdkLog.i(TAG, "TranAospTelecomManager");
        if (mAospService == null) {
            mAospService = new TranAospTelecomManager();
        }
        return mAospService;
    }

    /**
     * slotId is passed through unchecked; range handling is left to the adapter.
     */
    public String getPhoneNumberByIms(int slotId){
        return getService(TranVersion.Core.VERSION_33161).getPhoneNumberByIms(slotId);
    }

    public boolean endCall(){
        return getService(TranVersion.Core.VERSION_33171).endCall();
    }

    public boolean isRinging(){
        return getService(TranVersion.Core.VERSION_33111).isRinging();
    }

    /**
     * The list comes straight from the adapter; this class neither copies nor filters it.
     */
    public List<PhoneAccountHandle> getCallCapablePhoneAccounts(){
        return getService(TranVersion.Core.VERSION_33181).getCallCapablePhoneAccounts();
    }

    public boolean setDefaultDialer(String packageName){
        return getService(TranVersion.Core.VERSION_33181).setDefaultDialer(packageName);
    }

    public void setUserSelectedOutgoingPhoneAccount(PhoneAccountHandle account){
        getService(TranVersion.Core.VERSION_33181).setUserSelectedOutgoingPhoneAccount(account);
    }
}
