package com.transsion.hubsdk.api.net;

/**
 * Configuration of one network interface: hardware address, address with prefix, and whether
 * it is up.
 */
public class TranInterfaceConfiguration {
    private final String mHardwareAddress;
    private final String mLinkAddress;
    private final boolean mActive;

    /**
     * Both strings are stored as passed; neither address is parsed or checked.
     */
    public TranInterfaceConfiguration(String hardwareAddress, String linkAddress, boolean active) {
        mHardwareAddress = hardwareAddress;
        mLinkAddress = linkAddress;
        mActive = active;
    }

    public String getHardwareAddress() {
        return mHardwareAddress;
    }

    public String getLinkAddress() {
        return mLinkAddress;
    }

    public boolean isActive() {
        return mActive;
    }
}
