/*
 * Telephony queries and data toggles, answered by handing each call unchanged to one AOSP adapter
 * created with this object. No state of its own is kept, so results, nulls and exceptions are
 * whatever that adapter yields.
 */
package com.transsion.hubsdk.core.telephony;

import com.transsion.hubsdk.aosp.telephony.TranAospTelephonyManager;
import com.transsion.hubsdk.api.telephony.TranServiceState;
import com.transsion.hubsdk.interfaces.telephony.ITranTelephonyManagerAdapter;

/**
 * Core adapter. The maker's OS contract for this service is not in this project, so every call is
 * handed on to the AOSP adapter: a phone with the integrated core answers as stock Android does.
 */
public class TranThubTelephonyManager implements ITranTelephonyManagerAdapter {
    /**
     * Built eagerly at construction and never replaced, so every method here talks to the same
     * delegate.
     */
    private final TranAospTelephonyManager mAospService = new TranAospTelephonyManager();

    @Override
    public boolean getDataEnabled() {
        return mAospService.getDataEnabled();
    }

    @Override
    public void setDataEnabled(boolean enabled) {
        // Carries no subscription id; setDataEnabledForSubId is the form that names one
        // subscription.
        mAospService.setDataEnabled(enabled);
    }

    @Override
    public void setDataEnabledForSubId(int subId, boolean enabled) {
        mAospService.setDataEnabledForSubId(subId, enabled);
    }

    @Override
    public TranServiceState getServiceState() {
        return mAospService.getServiceState();
    }

    @Override
    public int getSimState() {
        return mAospService.getSimState();
    }

    @Override
    public String getNai() {
        return mAospService.getNai();
    }

    @Override
    public String getNaiForSlot(int slotId) {
        // Slot-indexed form of getNai, which takes no slot.
        return mAospService.getNaiForSlot(slotId);
    }

    @Override
    public int getRadioPowerState() {
        return mAospService.getRadioPowerState();
    }

    @Override
    public boolean isPotentialEmergencyNumber(String num) {
        return mAospService.isPotentialEmergencyNumber(num);
    }

    @Override
    public String getImei() {
        return mAospService.getImei();
    }

    @Override
    public String getSimOperator() {
        return mAospService.getSimOperator();
    }

    @Override
    public String getSimOperatorName() {
        return mAospService.getSimOperatorName();
    }

    @Override
    public boolean isRadioOnForSubscriber(int subId, String callingPackage) {
        // The calling package name is passed through as given, along with the subscription id.
        return mAospService.isRadioOnForSubscriber(subId, callingPackage);
    }

    @Override
    public String getSubscriberId() {
        return mAospService.getSubscriberId();
    }

    @Override
    public String getLine1Number() {
        return mAospService.getLine1Number();
    }
}
