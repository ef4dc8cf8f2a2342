/*
 * Exposes tethering, airplane-mode, route and network-support calls, sending each one to one of
 * two connectivity backends that implement ITranConnectivityManagerAdapter. Each public method
 * passes its own core version to getService, which picks the Thub backend when TranVersion reports
 * that version as integrated and the AOSP backend otherwise. Backend objects are created on first
 * use and then kept in this instance, so different methods on the same manager may reach different
 * backends. The extended tethering call also turns the public callback into the AOSP extension's
 * callback type.
 */
package com.transsion.hubsdk.api.net;

import com.transsion.hubsdk.aosp.net.TranAospConnectivityManager;
import com.transsion.hubsdk.aosp.net.TranAospConnectivityManagerExt;
import com.transsion.hubsdk.common.annotation.TranLevel;
import com.transsion.hubsdk.common.version.TranVersion;
import com.transsion.hubsdk.core.net.TranThubConnectivityManager;
import com.transsion.hubsdk.interfaces.net.ITranConnectivityManagerAdapter;

public class TranConnectivityManager {
    @SuppressWarnings("unused")
    private static final String TAG = "TranConnectivityManager";

    /**
     * Created lazily by getService and reused by every later call that selects the same backend.
     */
    private TranAospConnectivityManager mAospService;
    private TranThubConnectivityManager mThubService;

    public interface ITranOnStartTetheringCallback {
        void onTetheringFailed();
        void onTetheringStarted();
    }

    public static final int TETHERING_WIFI = 0;
    /**
     * Checks on each call, not once, so the choice can differ per method: a version reported as
     * integrated returns the cached Thub object, and any other returns the cached AOSP object,
     * creating it the first time.
     */
    protected ITranConnectivityManagerAdapter getService(String thubVersion) {
        if (TranVersion.isIntegratedThubCore(thubVersion)) {
            if (mThubService == null) {
                mThubService = new TranThubConnectivityManager();
            }
            return mThubService;
        }
        if (mAospService == null) {
            mAospService = new TranAospConnectivityManager();
        }
        return mAospService;
    }

    /**
     * The version string passed to getService decides the backend for this call alone; changing it
     * can move the method to the other implementation.
     */
    public String[] getTetherableWifiRegexs() {
        return getService(TranVersion.Core.VERSION_33171).getTetherableWifiRegexs();
    }

    public boolean isNetworkSupported(int networkType) {
        return getService(TranVersion.Core.VERSION_33141).isNetworkSupported(networkType);
    }

    public boolean isTetheringSupported() {
        return getService(TranVersion.Core.VERSION_33171).isTetheringSupported();
    }

    public boolean requestRouteToHost(int networkType, int hostAddress) {
        return getService(TranVersion.Core.VERSION_33161).requestRouteToHost(networkType, hostAddress);
    }

    public void setAirplaneMode(boolean enable) {
        getService(TranVersion.Core.VERSION_33151).setAirplaneMode(enable);
    }

    public void setUsbTethering(boolean enable) {
        getService(TranVersion.Core.VERSION_33161).setUsbTethering(enable);
    }

    @TranLevel(level = 1)
    @Deprecated
    public void startTethering(int type, boolean showProvisioningUi,
                               final com.transsion.hubsdk.net.ITranOnStartTetheringCallback callback) {
        // The legacy callback type is passed straight to the backend, with no wrapping.
        getService(TranVersion.Core.VERSION_33111).startTethering(type, showProvisioningUi, callback);
    }

    @TranLevel(level = 1)
    public void startTetheringExt(int type, boolean showProvisioningUi,
                               final ITranOnStartTetheringCallback callback) {
        // Wraps the caller's callback in the AOSP extension callback so the backend never sees the
        // public interface; a null callback is allowed, and both events are then dropped.
        getService(TranVersion.Core.VERSION_33171).startTetheringExt(type,
                showProvisioningUi,new TranAospConnectivityManagerExt.TranOnStartTetheringCallback(){
                    @Override
                    public void onTetheringFailed() {
                        if (callback != null) {
                            callback.onTetheringFailed();
                        }
                    }

                    @Override
                    public void onTetheringStarted() {
                        if (callback != null) {
                            callback.onTetheringStarted();
                        }
                    }
                });
    }

    @TranLevel(level = 1)
    public void stopTethering(int type) {
        getService(TranVersion.Core.VERSION_33111).stopTethering(type);
    }
}
