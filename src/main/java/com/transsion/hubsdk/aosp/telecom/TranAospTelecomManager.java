/*
 * Answers telecom queries from the TelecomManager fetched at construction. Public methods are
 * called directly and hidden ones go through TranDoorMan. Direct calls catch SecurityException,
 * log it and return false or an empty list. Reflective calls turn a missing method or a failure
 * into null, which becomes false. The IMS number query is not offered and answers null.
 */
package com.transsion.hubsdk.aosp.telecom;

import android.content.Context;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;

import com.transsion.hubsdk.TranHubSdkManager;
import com.transsion.hubsdk.common.reflect.TranDoorMan;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.interfaces.telecom.ITranTelecomManagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Telecom calls on stock Android.
 */
public class TranAospTelecomManager implements ITranTelecomManagerAdapter {
    private static final String TAG = TranAospTelecomManager.class.getSimpleName();
    private final TelecomManager mTelecomManager;

    public TranAospTelecomManager() {
        // If getSystemService answers null, the reflective calls fail inside invokeMethod and
        // answer false or nothing, while endCall and getCallCapablePhoneAccounts would throw
        // NullPointerException.
        mTelecomManager = (TelecomManager) TranHubSdkManager.getContext()
                .getSystemService(Context.TELECOM_SERVICE);
    }

    @Override
    public boolean isRinging() {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(TelecomManager.class, "isRinging"), mTelecomManager);
        return res instanceof Boolean ? (Boolean) res : false;
    }

    @Override
    public boolean endCall() {
        try {
            // Ending a call needs a permission the caller may lack; a SecurityException becomes
            // false instead of reaching the caller.
            return mTelecomManager.endCall();
        } catch (SecurityException e) {
            TranSdkLog.e(TAG, "endCall fail" + e);
            return false;
        }
    }

    @Override
    public void setUserSelectedOutgoingPhoneAccount(PhoneAccountHandle accountHandle) {
        // Nothing is returned, and a failure is only logged by TranDoorMan.
        TranDoorMan.invokeMethod(TranDoorMan.getMethod(TelecomManager.class, "setUserSelectedOutgoingPhoneAccount", PhoneAccountHandle.class), mTelecomManager, accountHandle);
    }

    @Override
    public List<PhoneAccountHandle> getCallCapablePhoneAccounts() {
        try {
            return mTelecomManager.getCallCapablePhoneAccounts();
        } catch (SecurityException e) {
            TranSdkLog.e(TAG, "getCallCapablePhoneAccounts fail" + e);
            // A new empty list is returned on refusal, so callers can iterate without a null
            // check.
            return new ArrayList<>();
        }
    }

    @Override
    public boolean setDefaultDialer(String pkgName) {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(TelecomManager.class, "setDefaultDialer", String.class), mTelecomManager, pkgName);
        return res instanceof Boolean ? (Boolean) res : false;
    }

    @Override
    public String getPhoneNumberByIms(int slotId) {
        TranSdkLog.w(TAG, "getPhoneNumberByIms is not supported on this platform");
        return null;
    }
}
