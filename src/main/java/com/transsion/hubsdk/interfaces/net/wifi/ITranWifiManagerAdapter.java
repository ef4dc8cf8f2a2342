/*
 * Wi-Fi network and hotspot operations in SDK wrapper types. Connect, save and forget report
 * through a TranActionListener. Soft AP state and configuration can be read, started and stopped,
 * and a soft AP callback can be registered.
 */
package com.transsion.hubsdk.interfaces.net.wifi;

import android.net.wifi.WifiConfiguration;
import android.os.Parcel;

import com.transsion.hubsdk.api.net.wifi.TranSoftApConfiguration;
import com.transsion.hubsdk.api.net.wifi.TranWifiConfiguration;
import com.transsion.hubsdk.api.net.wifi.TranWifiManager;

/**
 * Adapter for Wi-Fi networks and the hotspot.
 */
public interface ITranWifiManagerAdapter {
    void connect(TranWifiConfiguration config, TranWifiManager.TranActionListener listener);

    void connectSsid(String ssid, TranWifiManager.TranActionListener listener);

    /**
     * Takes a network id rather than a configuration, unlike connect and save.
     */
    void forget(int networkId, TranWifiManager.TranActionListener listener);

    String[] getFactoryMacAddresses();

    String getPrivilegedConfiguredNetworksToJsonString();

    TranSoftApConfiguration getSoftApConfiguration();

    TranWifiConfiguration getWifiApConfiguration();

    int getWifiApState();

    WifiConfiguration getWifiConfiguration(Parcel data);

    boolean isWifiApEnabled();

    void registerSoftApCallback(TranWifiManager.TranSoftApCallback callback);

    void save(TranWifiConfiguration config, TranWifiManager.TranActionListener listener);

    void setDefaultCountryCode(String country);

    /**
     * Address, gateway and DNS arrive as strings alongside the configuration they belong to; the
     * boolean reports the outcome.
     */
    boolean setStaticIpConfiguration(TranWifiConfiguration config, String ipAddress, String gateway,
            String dns);

    void startLocalOnlyHotspot(TranSoftApConfiguration config,
            TranWifiManager.TranLocalOnlyHotspotCallback callback);

    /**
     * startSoftAp takes a TranWifiConfiguration, while startLocalOnlyHotspot takes a
     * TranSoftApConfiguration.
     */
    boolean startSoftAp(TranWifiConfiguration wifiConfig);

    boolean stopSoftAp();
}
