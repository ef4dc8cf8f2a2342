package com.transsion.hubsdk.core.telephony;

import android.telephony.SubscriptionInfo;

import com.transsion.hubsdk.aosp.telephony.TranAospSubscriptionManager;
import com.transsion.hubsdk.interfaces.telephony.ITranSubscriptionManagerAdapter;

import java.util.List;

/**
 * Core adapter. The maker's OS contract for this service is not in this project, so every call is
 * handed on to the AOSP adapter: a phone with the integrated core answers as stock Android does.
 */
public class TranThubSubscriptionManager implements ITranSubscriptionManagerAdapter {
    private final TranAospSubscriptionManager mAospService = new TranAospSubscriptionManager();

    @Override
    public int[] getSubId(int slotIndex) {
        // Takes a slot index and gives subscription ids; getSlotIndex maps the other way. Neither
        // range-checks its argument here.
        return mAospService.getSubId(slotIndex);
    }

    @Override
    public int getSlotIndex(int subId) {
        return mAospService.getSlotIndex(subId);
    }

    /**
     * The list is whatever the AOSP adapter yields, null included; nothing is filtered here.
     */
    @Override
    public List<SubscriptionInfo> getActiveSubscriptionInfoList() {
        return mAospService.getActiveSubscriptionInfoList();
    }

    @Override
    public int getActiveSubscriptionInfoCount() {
        return mAospService.getActiveSubscriptionInfoCount();
    }

    @Override
    public int[] getActiveSubscriptionIdList() {
        return mAospService.getActiveSubscriptionIdList();
    }

    @Override
    public SubscriptionInfo getDefaultDataSubscriptionInfo() {
        return mAospService.getDefaultDataSubscriptionInfo();
    }

    @Override
    public void setDefaultDataSubId(int subId) {
        mAospService.setDefaultDataSubId(subId);
    }
}
