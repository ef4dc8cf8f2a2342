/*
 * Declares Wi-Fi peer-to-peer calls that report results through listeners instead of return
 * values: setting listening and operating channels, and deleting a persistent group by network id.
 */
package com.transsion.hubsdk.interfaces.net.wifi;

import android.net.wifi.p2p.WifiP2pManager;

import com.transsion.hubsdk.api.net.wifi.TranWifiP2pManager;

public interface ITranWifiP2pManagerAdapter {

    public void setWifiP2pChannels(int listeningChannel, int operatingChannel, TranWifiP2pManager.TranChannelListener listener,
                                              TranWifiP2pManager.TranActionListener tranActionListener);


    public void deletePersistentGroup(WifiP2pManager.Channel mChannel, int oldNetId, WifiP2pManager.ActionListener listener);
}
