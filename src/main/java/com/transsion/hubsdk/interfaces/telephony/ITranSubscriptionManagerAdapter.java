/*
 * Declares subscription lookups an adapter supplies, mapping between slot indices and subscription
 * ids, listing active subscriptions and changing the default data subscription.
 */
package com.transsion.hubsdk.interfaces.telephony;

import android.telephony.SubscriptionInfo;

import java.util.List;

public interface ITranSubscriptionManagerAdapter {
    /**
     * Returns an int array rather than a single id for the given slot index.
     */
    int[] getSubId(int slotIndex);

    int getSlotIndex(int subId);

    List<SubscriptionInfo> getActiveSubscriptionInfoList();

    int getActiveSubscriptionInfoCount();

    int[] getActiveSubscriptionIdList();

    SubscriptionInfo getDefaultDataSubscriptionInfo();

    void setDefaultDataSubId(int subId);
}
