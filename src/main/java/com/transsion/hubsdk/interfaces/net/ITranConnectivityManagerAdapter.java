/*
 * Connectivity and tethering controls: support checks, a route request, airplane mode, USB
 * tethering, and starting or stopping tethering by type.
 */
package com.transsion.hubsdk.interfaces.net;

import com.transsion.hubsdk.aosp.net.TranAospConnectivityManagerExt;
import com.transsion.hubsdk.net.ITranOnStartTetheringCallback;

/**
 * Adapter for connectivity and tethering calls.
 */
public interface ITranConnectivityManagerAdapter {
    String[] getTetherableWifiRegexs();

    boolean isNetworkSupported(int networkType);

    boolean isTetheringSupported();

    boolean requestRouteToHost(int networkType, int hostAddress);

    void setAirplaneMode(boolean enable);

    void setUsbTethering(boolean enable);

    /**
     * The two start methods differ only in callback type; stopTethering takes the same type value.
     */
    void startTethering(int type, boolean showProvisioningUi, ITranOnStartTetheringCallback callback);

    void startTetheringExt(int type, boolean showProvisioningUi,
            TranAospConnectivityManagerExt.TranOnStartTetheringCallback callback);

    void stopTethering(int type);
}
