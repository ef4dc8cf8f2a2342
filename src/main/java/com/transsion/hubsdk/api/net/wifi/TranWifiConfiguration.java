/*
 * Copies four Wi-Fi fields between the platform WifiConfiguration and this SDK type: the
 * constructor reads them from a platform object, and toWifiConfiguration writes them into a new
 * one.
 */
package com.transsion.hubsdk.api.net.wifi;

import android.net.wifi.WifiConfiguration;

/**
 * A Wi-Fi network configuration of the SDK; converts to and from the platform's
 * WifiConfiguration.
 */
public class TranWifiConfiguration {
    /**
     * -1 is the platform's id for a network that has not been saved.
     */
    public int networkId = -1;
    public String SSID;
    public String preSharedKey;
    public boolean hiddenSSID;

    public TranWifiConfiguration() {
    }

    public TranWifiConfiguration(WifiConfiguration config) {
        // A null config throws here, because its fields are read without a check.
        networkId = config.networkId;
        SSID = config.SSID;
        preSharedKey = config.preSharedKey;
        hiddenSSID = config.hiddenSSID;
    }

    public WifiConfiguration toWifiConfiguration() {
        // A new object is made on each call, so changes to it do not flow back, and every field
        // other than these four keeps the platform's default.
        WifiConfiguration config = new WifiConfiguration();
        config.networkId = networkId;
        config.SSID = SSID;
        config.preSharedKey = preSharedKey;
        config.hiddenSSID = hiddenSSID;
        return config;
    }
}
