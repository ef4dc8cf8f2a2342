/*
 * Implements the Wi-Fi adapter by passing every method to a single TranAospWifiManager with its
 * arguments unchanged. Getters return that adapter's results without copying or checks. The void
 * methods that take a listener or callback report their outcome only through it. No state is kept
 * here besides the delegate.
 */
package com.transsion.hubsdk.core.net.wifi;

import android.net.wifi.WifiConfiguration;
import android.os.Parcel;

import com.transsion.hubsdk.aosp.net.wifi.TranAospWifiManager;
import com.transsion.hubsdk.api.net.wifi.TranSoftApConfiguration;
import com.transsion.hubsdk.api.net.wifi.TranWifiConfiguration;
import com.transsion.hubsdk.api.net.wifi.TranWifiManager;
import com.transsion.hubsdk.interfaces.net.wifi.ITranWifiManagerAdapter;

/**
 * Core adapter. The maker's OS contract for this service is not in this project, so every call is
 * handed on to the AOSP adapter: a phone with the integrated core answers as stock Android does.
 */
public class TranThubWifiManager implements ITranWifiManagerAdapter {
    /**
     * This delegate is created with each instance and never replaced, so every call on one
     * instance shares the same AOSP adapter.
     */
    private final TranAospWifiManager mAospService = new TranAospWifiManager();

    @Override
    public void connect(TranWifiConfiguration config, TranWifiManager.TranActionListener listener) {
        // Connecting is asynchronous from this layer's view: nothing is returned, and success or
        // failure reaches the caller only through the listener passed along.
        mAospService.connect(config, listener);
    }

    @Override
    public void connectSsid(String ssid, TranWifiManager.TranActionListener listener) {
        mAospService.connectSsid(ssid, listener);
    }

    @Override
    public void forget(int networkId, TranWifiManager.TranActionListener listener) {
        mAospService.forget(networkId, listener);
    }

    @Override
    public String[] getFactoryMacAddresses() {
        return mAospService.getFactoryMacAddresses();
    }

    /**
     * The JSON string is produced entirely by the AOSP adapter; this layer neither builds nor
     * parses it.
     */
    @Override
    public String getPrivilegedConfiguredNetworksToJsonString() {
        return mAospService.getPrivilegedConfiguredNetworksToJsonString();
    }

    /**
     * Two access-point getters sit side by side: this one answers with the soft AP configuration
     * type, and getWifiApConfiguration answers with the Wi-Fi configuration type.
     */
    @Override
    public TranSoftApConfiguration getSoftApConfiguration() {
        return mAospService.getSoftApConfiguration();
    }

    @Override
    public TranWifiConfiguration getWifiApConfiguration() {
        return mAospService.getWifiApConfiguration();
    }

    @Override
    public int getWifiApState() {
        return mAospService.getWifiApState();
    }

    /**
     * The parcel is handed over unread, so decoding it into a WifiConfiguration is left wholly to
     * the AOSP adapter.
     */
    @Override
    public WifiConfiguration getWifiConfiguration(Parcel data) {
        return mAospService.getWifiConfiguration(data);
    }

    @Override
    public boolean isWifiApEnabled() {
        return mAospService.isWifiApEnabled();
    }

    @Override
    public void registerSoftApCallback(TranWifiManager.TranSoftApCallback callback) {
        mAospService.registerSoftApCallback(callback);
    }

    @Override
    public void save(TranWifiConfiguration config, TranWifiManager.TranActionListener listener) {
        mAospService.save(config, listener);
    }

    @Override
    public void setDefaultCountryCode(String country) {
        mAospService.setDefaultCountryCode(country);
    }

    /**
     * The address, gateway and DNS strings are forwarded unparsed; any format check and the
     * boolean result come from the AOSP adapter.
     */
    @Override
    public boolean setStaticIpConfiguration(TranWifiConfiguration config, String ipAddress,
            String gateway, String dns) {
        return mAospService.setStaticIpConfiguration(config, ipAddress, gateway, dns);
    }

    /**
     * The hotspot is reported only through the callback, since the method returns nothing.
     */
    @Override
    public void startLocalOnlyHotspot(TranSoftApConfiguration config,
            TranWifiManager.TranLocalOnlyHotspotCallback callback) {
        mAospService.startLocalOnlyHotspot(config, callback);
    }

    /**
     * startSoftAp and stopSoftAp return the AOSP adapter's boolean directly, so false from it is
     * not retried or logged here.
     */
    @Override
    public boolean startSoftAp(TranWifiConfiguration wifiConfig) {
        return mAospService.startSoftAp(wifiConfig);
    }

    @Override
    public boolean stopSoftAp() {
        return mAospService.stopSoftAp();
    }
}
