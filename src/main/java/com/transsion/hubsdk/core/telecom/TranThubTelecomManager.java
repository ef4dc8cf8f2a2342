package com.transsion.hubsdk.core.telecom;

import android.telecom.PhoneAccountHandle;

import com.transsion.hubsdk.aosp.telecom.TranAospTelecomManager;
import com.transsion.hubsdk.interfaces.telecom.ITranTelecomManagerAdapter;

import java.util.List;

/**
 * Core adapter. The maker's OS contract for this service is not in this project, so every call is
 * handed on to the AOSP adapter: a phone with the integrated core answers as stock Android does.
 */
public class TranThubTelecomManager implements ITranTelecomManagerAdapter {
    private final TranAospTelecomManager mAospService = new TranAospTelecomManager();

    @Override
    public boolean isRinging() {
        return mAospService.isRinging();
    }

    @Override
    public boolean endCall() {
        // No exception is caught here; the boolean from the AOSP adapter is returned as is.
        return mAospService.endCall();
    }

    @Override
    public void setUserSelectedOutgoingPhoneAccount(PhoneAccountHandle accountHandle) {
        mAospService.setUserSelectedOutgoingPhoneAccount(accountHandle);
    }

    @Override
    public List<PhoneAccountHandle> getCallCapablePhoneAccounts() {
        return mAospService.getCallCapablePhoneAccounts();
    }

    @Override
    public boolean setDefaultDialer(String pkgName) {
        return mAospService.setDefaultDialer(pkgName);
    }

    /**
     * slotId is a SIM slot index, not a subscription id; it is passed on without a range check.
     */
    @Override
    public String getPhoneNumberByIms(int slotId) {
        return mAospService.getPhoneNumberByIms(slotId);
    }
}
