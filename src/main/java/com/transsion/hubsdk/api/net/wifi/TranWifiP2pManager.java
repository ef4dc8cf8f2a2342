/*
 * Forwards Wi-Fi Direct (P2P) channel and persistent-group requests to an
 * ITranWifiP2pManagerAdapter chosen by getService. Each method names a TranVersion.Core level. If
 * TranVersion reports that level as integrated, the Thub adapter is used, otherwise the AOSP one.
 * Each adapter is built once and cached in this instance.
 */
package com.transsion.hubsdk.api.net.wifi;

import android.net.wifi.p2p.WifiP2pManager;

import com.transsion.hubsdk.aosp.net.wifi.TranAospWifiP2pManager;
import com.transsion.hubsdk.common.version.TranVersion;
import com.transsion.hubsdk.core.net.wifi.TranThubWifiP2pManager;
import com.transsion.hubsdk.interfaces.net.wifi.ITranWifiP2pManagerAdapter;

public class TranWifiP2pManager {
    private static final String TAG = "TranWifiP2pManager";

    protected ITranWifiP2pManagerAdapter getService(String version) {
        if (TranVersion.isIntegratedThubCore(
                version)) { // thub core is available
            if (mThubService == null) {
                mThubService = new TranThubWifiP2pManager();
            }
            return mThubService;
        } else { // only use aosp
            if (mAospService == null) {
                mAospService = new TranAospWifiP2pManager();
            }
            return mAospService;
        }
    }

    private TranAospWifiP2pManager mAospService;
    private TranThubWifiP2pManager mThubService;

    /**
     * lc and oc are passed through as given. listener1 is the channel-disconnect listener and
     * listener2 reports success or failure.
     */
    public void setWifiP2pChannels(int lc, int oc, TranChannelListener listener1,TranActionListener listener2) {
        getService(TranVersion.Core.VERSION_33131).setWifiP2pChannels(lc, oc, listener1,listener2);
    }
    /**
     * Unlike setWifiP2pChannels, this takes the platform's own Channel and ActionListener types,
     * so the caller needs a channel from WifiP2pManager. It is gated on a different core level, so
     * it may reach the other adapter.
     */
    public void deletePersistentGroup(WifiP2pManager.Channel c, int netId, WifiP2pManager.ActionListener listener) {
        getService(TranVersion.Core.VERSION_33181).deletePersistentGroup(c, netId, listener);
    }


    /////////////////////// listener and callback ////////////////////////////
    public interface TranActionListener {
        void onFailure(int reason);

        void onSuccess();
    }

    public interface TranChannelListener {
        void onChannelDisconnected();
    }
}
