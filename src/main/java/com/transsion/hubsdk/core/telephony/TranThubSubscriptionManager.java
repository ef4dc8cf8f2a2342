package com.transsion.hubsdk.core.telephony;

import com.transsion.hubsdk.aosp.telephony.TranAospSubscriptionManager;

/**
 * Minimal core adapter written by area 8 only so that its facade compiles; area 9 replaces it.
 * Until then a device with the integrated core answers as stock Android does.
 */
public class TranThubSubscriptionManager extends TranAospSubscriptionManager {
}
