/*
 * Implements the connectivity adapter by passing every method to a single
 * TranAospConnectivityManager with its arguments unchanged. Return values, thrown exceptions and
 * callback timing are whatever that adapter produces. No state is kept here besides that delegate,
 * so the methods need no particular call order.
 */
package com.transsion.hubsdk.core.net;

import com.transsion.hubsdk.aosp.net.TranAospConnectivityManager;
import com.transsion.hubsdk.aosp.net.TranAospConnectivityManagerExt;
import com.transsion.hubsdk.interfaces.net.ITranConnectivityManagerAdapter;
import com.transsion.hubsdk.net.ITranOnStartTetheringCallback;

/**
 * Core adapter. The maker's OS contract for this service is not in this project, so every call is
 * handed on to the AOSP adapter: a phone with the integrated core answers as stock Android does.
 */
public class TranThubConnectivityManager implements ITranConnectivityManagerAdapter {
    /**
     * This delegate is created with each instance and never replaced, so every call on one
     * instance reaches the same AOSP adapter and any state it holds.
     */
    private final TranAospConnectivityManager mAospService = new TranAospConnectivityManager();

    @Override
    public String[] getTetherableWifiRegexs() {
        return mAospService.getTetherableWifiRegexs();
    }

    @Override
    public boolean isNetworkSupported(int networkType) {
        return mAospService.isNetworkSupported(networkType);
    }

    @Override
    public boolean isTetheringSupported() {
        return mAospService.isTetheringSupported();
    }

    @Override
    public boolean requestRouteToHost(int networkType, int hostAddress) {
        // The host address arrives as one int and is forwarded as is; no conversion or range check
        // happens at this layer.
        return mAospService.requestRouteToHost(networkType, hostAddress);
    }

    @Override
    public void setAirplaneMode(boolean enable) {
        mAospService.setAirplaneMode(enable);
    }

    @Override
    public void setUsbTethering(boolean enable) {
        mAospService.setUsbTethering(enable);
    }

    /**
     * The method returns nothing, so the caller learns whether tethering started only through the
     * callback, which is handed over without wrapping.
     */
    @Override
    public void startTethering(int type, boolean showProvisioningUi,
            ITranOnStartTetheringCallback callback) {
        mAospService.startTethering(type, showProvisioningUi, callback);
    }

    /**
     * This variant does the same as startTethering but takes the AOSP adapter's own callback type,
     * so a caller already holding one needs no conversion.
     */
    @Override
    public void startTetheringExt(int type, boolean showProvisioningUi,
            TranAospConnectivityManagerExt.TranOnStartTetheringCallback callback) {
        mAospService.startTetheringExt(type, showProvisioningUi, callback);
    }

    @Override
    public void stopTethering(int type) {
        mAospService.stopTethering(type);
    }
}
