package com.transsion.hubsdk.core.net.wifi;

import android.net.wifi.p2p.WifiP2pManager;

import com.transsion.hubsdk.aosp.net.wifi.TranAospWifiP2pManager;
import com.transsion.hubsdk.api.net.wifi.TranWifiP2pManager;
import com.transsion.hubsdk.interfaces.net.wifi.ITranWifiP2pManagerAdapter;

/**
 * Core adapter. The maker's OS contract for this service is not in this project, so every call is
 * handed on to the AOSP adapter: a phone with the integrated core answers as stock Android does.
 */
public class TranThubWifiP2pManager implements ITranWifiP2pManagerAdapter {
    /**
     * Built together with this adapter, and all calls share one instance.
     */
    private final TranAospWifiP2pManager mAospService = new TranAospWifiP2pManager();

    @Override
    public void setWifiP2pChannels(int listeningChannel, int operatingChannel,
            TranWifiP2pManager.TranChannelListener listener, TranWifiP2pManager.TranActionListener tranActionListener) {
        // The two listeners keep their order: listener first, then tranActionListener.
        mAospService.setWifiP2pChannels(listeningChannel, operatingChannel, listener,
                tranActionListener);
    }

    @Override
    public void deletePersistentGroup(WifiP2pManager.Channel mChannel, int oldNetId,
            WifiP2pManager.ActionListener listener) {
        // Takes the platform Channel and ActionListener types and passes them through unwrapped.
        mAospService.deletePersistentGroup(mChannel, oldNetId, listener);
    }
}
