/*
 * Declares telecom operations an adapter supplies: checking whether the phone is ringing, ending a
 * call, choosing and listing call-capable phone accounts, setting the default dialer by package
 * name, and reading a phone number by IMS for a slot.
 */
package com.transsion.hubsdk.interfaces.telecom;

import android.telecom.PhoneAccountHandle;

import java.util.List;

public interface ITranTelecomManagerAdapter {
    boolean isRinging();

    boolean endCall();

    void setUserSelectedOutgoingPhoneAccount(PhoneAccountHandle accountHandle);

    List<PhoneAccountHandle> getCallCapablePhoneAccounts();

    boolean setDefaultDialer(String pkgName);

    String getPhoneNumberByIms(int slotId);
}
