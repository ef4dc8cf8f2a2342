/*
 * Reads and sets SIM subscription data through the SubscriptionManager fetched at construction,
 * using public calls where they exist and TranDoorMan for hidden ones. Each list or array query
 * answers an empty value rather than null when the platform refuses, returns nothing, or lacks the
 * hidden method, so callers can iterate directly. Only the default data SubscriptionInfo query can
 * answer null. getSubId and getSlotIndex call static platform methods and do not use the manager
 * instance.
 */
package com.transsion.hubsdk.aosp.telephony;

import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import com.transsion.hubsdk.TranHubSdkManager;
import com.transsion.hubsdk.common.reflect.TranDoorMan;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.interfaces.telephony.ITranSubscriptionManagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * SIM subscriptions on stock Android.
 */
public class TranAospSubscriptionManager implements ITranSubscriptionManagerAdapter {
    private static final String TAG = TranAospSubscriptionManager.class.getSimpleName();
    private final SubscriptionManager mSubscriptionManager;

    public TranAospSubscriptionManager() {
        mSubscriptionManager = (SubscriptionManager) TranHubSdkManager.getContext()
                .getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
    }

    @Override
    public int[] getSubId(int slotIndex) {
        // The receiver is null because the hidden getSubId is static; its result is an array of
        // subscription ids for the slot.
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(SubscriptionManager.class, "getSubId", int.class), null, slotIndex);
        // A missing method or failed call yields null, which comes back as a zero-length array.
        return res instanceof int[] ? (int[]) res : new int[0];
    }

    @Override
    public int getSlotIndex(int subId) {
        // This is a public static call, so it needs neither reflection nor mSubscriptionManager.
        return SubscriptionManager.getSlotIndex(subId);
    }

    @Override
    public List<SubscriptionInfo> getActiveSubscriptionInfoList() {
        try {
            List<SubscriptionInfo> list = mSubscriptionManager.getActiveSubscriptionInfoList();
            // The platform may answer null here, and that is turned into an empty list as well.
            return list != null ? list : new ArrayList<>();
        } catch (SecurityException e) {
            TranSdkLog.e(TAG, "getActiveSubscriptionInfoList fail" + e);
            return new ArrayList<>();
        }
    }

    @Override
    public int getActiveSubscriptionInfoCount() {
        try {
            return mSubscriptionManager.getActiveSubscriptionInfoCount();
        } catch (SecurityException e) {
            TranSdkLog.e(TAG, "getActiveSubscriptionInfoCount fail" + e);
            // A refused call answers 0, the same count a device with no active subscription gives.
            return 0;
        }
    }

    @Override
    public int[] getActiveSubscriptionIdList() {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(SubscriptionManager.class, "getActiveSubscriptionIdList"), mSubscriptionManager);
        return res instanceof int[] ? (int[]) res : new int[0];
    }

    @Override
    public SubscriptionInfo getDefaultDataSubscriptionInfo() {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(SubscriptionManager.class, "getDefaultDataSubscriptionInfo"), mSubscriptionManager);
        // The result is null when the method is absent, the call fails, or the answer is not a
        // SubscriptionInfo.
        return res instanceof SubscriptionInfo ? (SubscriptionInfo) res : null;
    }

    @Override
    public void setDefaultDataSubId(int subId) {
        // A refused or missing call is only logged by TranDoorMan, so the caller cannot tell that
        // it failed.
        TranDoorMan.invokeMethod(TranDoorMan.getMethod(SubscriptionManager.class, "setDefaultDataSubId", int.class), mSubscriptionManager, subId);
    }
}
