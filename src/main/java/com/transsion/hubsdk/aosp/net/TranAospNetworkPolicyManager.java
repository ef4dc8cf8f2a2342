/*
 * Reads and sets the background data restriction. The hidden manager is obtained once per instance
 * from the static from(Context) with the SDK context. When that lookup gave null, the getter
 * answers false and the setter does nothing.
 */
package com.transsion.hubsdk.aosp.net;

import android.content.Context;

import com.transsion.hubsdk.TranHubSdkManager;
import com.transsion.hubsdk.common.reflect.TranDoorMan;
import com.transsion.hubsdk.interfaces.net.ITranNetworkPolicyManagerAdapter;

/**
 * Background data restriction through the hidden NetworkPolicyManager.
 */
public class TranAospNetworkPolicyManager implements ITranNetworkPolicyManagerAdapter {
    private static final String TAG = TranAospNetworkPolicyManager.class.getSimpleName();
    /**
     * The hidden NetworkPolicyManager of the SDK context.
     */
    private final Object mPolicyManager = TranDoorMan.invokeMethod(TranDoorMan.getMethod(
            TranDoorMan.getClass("android.net.NetworkPolicyManager"), "from", Context.class), null,
            TranHubSdkManager.getContext());

    @Override
    public boolean getRestrictBackground() {
        // Anything that is not a Boolean, null included, reads as false, so false can mean either
        // unrestricted or unknown.
        Object res = mPolicyManager == null ? null : TranDoorMan.invokeMethod(TranDoorMan.getMethod(mPolicyManager.getClass(), "getRestrictBackground"), mPolicyManager);
        return res instanceof Boolean ? (Boolean) res : false;
    }

    @Override
    public void setRestrictBackground(boolean restrictBackground) {
        if (mPolicyManager != null) {
            // The setter is looked up with the primitive boolean parameter type, and any value it
            // returns is ignored.
            TranDoorMan.invokeMethod(TranDoorMan.getMethod(mPolicyManager.getClass(), "setRestrictBackground", boolean.class), mPolicyManager, restrictBackground);
        }
    }
}
