/*
 * Declares telephony queries and controls an adapter supplies: mobile data on or off, either
 * overall or per subscription, service state as a TranServiceState, SIM and radio power state,
 * emergency number checks, and identity values such as IMEI, subscriber id, line number and NAI.
 */
package com.transsion.hubsdk.interfaces.telephony;

import com.transsion.hubsdk.api.telephony.TranServiceState;

public interface ITranTelephonyManagerAdapter {
    boolean getDataEnabled();

    void setDataEnabled(boolean enabled);

    void setDataEnabledForSubId(int subId, boolean enabled);

    TranServiceState getServiceState();

    int getSimState();

    String getNai();

    /**
     * Per-slot form of getNai, taking a slot id where getNai takes no argument.
     */
    String getNaiForSlot(int slotId);

    int getRadioPowerState();

    boolean isPotentialEmergencyNumber(String num);

    String getImei();

    String getSimOperator();

    String getSimOperatorName();

    boolean isRadioOnForSubscriber(int subId, String callingPackage);

    String getSubscriberId();

    String getLine1Number();
}
