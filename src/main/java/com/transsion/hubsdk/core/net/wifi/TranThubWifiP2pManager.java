package com.transsion.hubsdk.core.net.wifi;

import com.transsion.hubsdk.aosp.net.wifi.TranAospWifiP2pManager;

/**
 * Minimal core adapter written by area 8 only so that its facade compiles; area 9 replaces it.
 * Until then a device with the integrated core answers as stock Android does.
 */
public class TranThubWifiP2pManager extends TranAospWifiP2pManager {
}
