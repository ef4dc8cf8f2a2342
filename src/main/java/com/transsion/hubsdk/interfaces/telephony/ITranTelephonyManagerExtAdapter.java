/*
 * Declares three device lock calls: entering the lock, exiting it with an int type, and querying
 * the locked status as an int.
 */
package com.transsion.hubsdk.interfaces.telephony;

public interface ITranTelephonyManagerExtAdapter {

    void enterDeviceLock();

    void exitDeviceLock(int type);

    int queryDeviceLockedStatus();

}
