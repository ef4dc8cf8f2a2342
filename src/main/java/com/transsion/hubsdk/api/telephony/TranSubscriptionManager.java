/*
 * Gives subscription lookups and the default-data setting through a Thub or Aosp adapter picked
 * per method. getSubId maps a slot index to an array of subscription ids and getSlotIndex maps a
 * subscription id back to a slot. Both use VERSION_33141, so they reach the same adapter whenever
 * that check gives the same answer. The list and count methods use VERSION_33181 while
 * getActiveSubscriptionIdList uses VERSION_33131, so these can be served by different backends.
 */
package com.transsion.hubsdk.api.telephony;

import android.telephony.SubscriptionInfo;

import com.transsion.hubsdk.aosp.telephony.TranAospSubscriptionManager;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.common.version.TranVersion;
import com.transsion.hubsdk.core.telephony.TranThubSubscriptionManager;
import com.transsion.hubsdk.interfaces.telephony.ITranSubscriptionManagerAdapter;

import java.util.List;

public class TranSubscriptionManager {
    private static final String TAG = TranSubscriptionManager.class.getSimpleName();
    private TranAospSubscriptionManager mAospService;
    private TranThubSubscriptionManager mThubService;

    /**
     * Caches one adapter per backend in mAospService and mThubService, creating each only when it
     * is first chosen.
     */
    protected ITranSubscriptionManagerAdapter getService(String featureName) {
        if (TranVersion.isIntegratedThubCore(featureName)) {
            TranSdkLog.i(TAG, "TranThubSubscriptionManager");
            if (mThubService == null) {
                mThubService = new TranThubSubscriptionManager();
            }
            return mThubService;
        }
        TranSdkLog.i(TAG, "TranAospSubscriptionManager");
        if (mAospService == null) {
            mAospService = new TranAospSubscriptionManager();
        }
        return mAospService;
    }

    /**
     * The adapter's array is returned as is; callers should check it before reading an element.
     */
    public int[] getSubId(int slotIndex) {
        return getService(TranVersion.Core.VERSION_33141).getSubId(slotIndex);
    }

    public int getSlotIndex(int subId) {
        return getService(TranVersion.Core.VERSION_33141).getSlotIndex(subId);
    }

    public int[] getActiveSubscriptionIdList() {
        return getService(TranVersion.Core.VERSION_33131).getActiveSubscriptionIdList();
    }

    public int getActiveSubscriptionInfoCount(){
        return getService(TranVersion.Core.VERSION_33181).getActiveSubscriptionInfoCount();
    }

    public List<SubscriptionInfo> getActiveSubscriptionInfoList(){

        return getService(TranVersion.Core.VERSION_33181).getActiveSubscriptionInfoList();
    }

    /**
     * Shares VERSION_33141 with the slot lookups, so the default data subscription is set on the
     * same backend that resolves subscription ids.
     */
    public void setDefaultDataSubId(int subId){
        getService(TranVersion.Core.VERSION_33141).setDefaultDataSubId(subId);
    }

    public SubscriptionInfo getDefaultDataSubscriptionInfo(){
        return getService(TranVersion.Core.VERSION_33181).getDefaultDataSubscriptionInfo();
    }
}
