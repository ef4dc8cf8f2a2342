/*
 * Routes Wi-Fi and hotspot requests to one of two implementations of ITranWifiManagerAdapter,
 * chosen for each call. Every public method passes a fixed TranVersion.Core level to getService.
 * getService asks TranVersion.isIntegratedThubCore whether that level is integrated and returns
 * either the Thub-core adapter or the AOSP adapter. Each adapter is created on first use and
 * cached in an instance field, so one TranWifiManager can hold both when its methods name
 * different levels. The nested listener interfaces carry results from the adapters back to the
 * caller.
 */
package com.transsion.hubsdk.api.net.wifi;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Parcel;

import com.transsion.hubsdk.aosp.net.wifi.TranAospWifiManager;
import com.transsion.hubsdk.common.version.TranVersion;
import com.transsion.hubsdk.core.net.wifi.TranThubWifiManager;
import com.transsion.hubsdk.interfaces.net.wifi.ITranWifiManagerAdapter;

public class TranWifiManager {

    private static final String TAG = "TranWifiManager";
    /**
     * Public keys for hotspot state: WIFI_AP_STATE_CHANGED_ACTION is the platform broadcast action
     * string, EXTRA_WIFI_AP_STATE names the int extra, and WIFI_AP_STATE_ENABLED is the state
     * value callers can compare against, including the result of getWifiApState().
     */
    public static final String EXTRA_WIFI_AP_STATE = "wifi_state";
    public static final int WIFI_AP_STATE_ENABLED = 13;

    public static final String WIFI_AP_STATE_CHANGED_ACTION = "android.net.wifi.WIFI_AP_STATE_CHANGED";

    /**
     * The result depends only on the version argument and on what TranVersion reports, and each
     * branch reuses its cached instance on later calls. Example: if VERSION_33131 is integrated
     * but VERSION_33171 is not, connect() gets the Thub adapter while isWifiApEnabled() gets the
     * AOSP one, and both stay cached in this object.
     */
    protected ITranWifiManagerAdapter getService(String version) {
        if (TranVersion.isIntegratedThubCore(
                version)) { // thub core is available
            if (mThubService == null) {
                mThubService = new TranThubWifiManager();
            }
            return mThubService;
        } else { // only use aosp
            if (mAospService == null) {
                mAospService = new TranAospWifiManager();
            }
            return mAospService;
        }
    }

    /**
     * Filled lazily by getService; each stays null until its branch is first taken and is never
     * cleared afterwards.
     */
    private TranAospWifiManager mAospService;
    private TranThubWifiManager mThubService;

    /**
     * The outcome comes back through listener rather than a return value, and config and listener
     * are passed on without a null check.
     */
    public void connect(TranWifiConfiguration config, TranActionListener listener) {
        getService(TranVersion.Core.VERSION_33131).connect(config, listener);
    }

    public void connectSsid(String ssid, TranActionListener listener) {
        getService(TranVersion.Core.VERSION_33131).connectSsid(ssid, listener);
    }

    public void forget(int networkId, TranActionListener listener) {
        getService(TranVersion.Core.VERSION_33131).forget(networkId, listener);
    }

    public String[] getFactoryMacAddresses() {
        return getService(TranVersion.Core.VERSION_33131).getFactoryMacAddresses();
    }

    /**
     * The adapter builds the JSON text; this call is gated on a later core level than most Wi-Fi
     * calls here, so it can reach a different adapter than connect().
     */
    public String getPrivilegedConfiguredNetworksToJsonString() {
        return getService(TranVersion.Core.VERSION_33171)
                .getPrivilegedConfiguredNetworksToJsonString();
    }

    public TranSoftApConfiguration getSoftApConfiguration() {
        return getService(TranVersion.Core.VERSION_33131).getSoftApConfiguration();
    }

    public TranWifiConfiguration getWifiApConfiguration() {
        return getService(TranVersion.Core.VERSION_33131).getWifiApConfiguration();
    }

    public int getWifiApState() {
        return getService(TranVersion.Core.VERSION_33131).getWifiApState();
    }

    /**
     * The caller supplies the Parcel; the adapter reads the WifiConfiguration from it and the
     * result is returned unchanged.
     */
    public WifiConfiguration getWifiConfiguration(Parcel data) {
        return getService(TranVersion.Core.VERSION_33161).getWifiConfiguration(data);
    }

    public boolean isWifiApEnabled() {
        return getService(TranVersion.Core.VERSION_33171).isWifiApEnabled();
    }

    public void registerSoftApCallback(TranSoftApCallback callback) {
        // Rejects a null callback with IllegalArgumentException before any adapter is selected.
        // The other methods in this class pass their arguments through without checks.
        if (callback == null) throw new IllegalArgumentException("callback cannot be null");
        getService(TranVersion.Core.VERSION_33131).registerSoftApCallback(callback);
    }

    public void save(TranWifiConfiguration config, TranActionListener listener) {
        getService(TranVersion.Core.VERSION_33131).save(config, listener);
    }

    public void setDefaultCountryCode(String country) {
        getService(TranVersion.Core.VERSION_33171).setDefaultCountryCode(country);
    }

    /**
     * The IP address, gateway and DNS are handed over as plain strings, parsing happens in the
     * adapter, and its boolean result is returned unchanged.
     */
    public boolean setStaticIpConfiguration(
            TranWifiConfiguration wifiConfig, String ipAddress, String gateway, String dns) {
        return getService(TranVersion.Core.VERSION_33131)
                .setStaticIpConfiguration(wifiConfig, ipAddress, gateway, dns);
    }

    /**
     * The result arrives through TranLocalOnlyHotspotCallback: onStarted with the platform
     * reservation, onFailed with an int reason, or onStopped.
     */
    public void startLocalOnlyHotspot(
            TranSoftApConfiguration config, TranLocalOnlyHotspotCallback callback) {
        getService(TranVersion.Core.VERSION_33171).startLocalOnlyHotspot(config, callback);
    }

    public boolean startSoftAp(TranWifiConfiguration wifiConfig) {
        return getService(TranVersion.Core.VERSION_33131).startSoftAp(wifiConfig);
    }

    public boolean stopSoftAp() {
        return getService(TranVersion.Core.VERSION_33131).stopSoftAp();
    }

    /////////////////////// listener and callback ////////////////////////////
    public interface TranActionListener {
        /**
         * Used by connect, connectSsid, forget and save to report their outcome; onFailure
         * receives an int reason code from the adapter.
         */
        void onFailure(int reason);

        void onSuccess();
    }

    public interface TranLocalOnlyHotspotCallback {
        void onFailed(int reason);

        void onStarted(WifiManager.LocalOnlyHotspotReservation reservation);

        void onStopped();
    }

    public interface TranSoftApCallback {

        /**
         * Registered through registerSoftApCallback; each state change is delivered together with
         * a failureReason int.
         */
        void onStateChanged(int state, int failureReason);
    }
}
