package com.transsion.hubsdk.interfaces.net;

/**
 * Adapter for the background data restriction.
 */
public interface ITranNetworkPolicyManagerAdapter {
    boolean getRestrictBackground();

    /**
     * A device-wide switch that limits data use by apps in the background.
     */
    void setRestrictBackground(boolean restrictBackground);
}
