package com.transsion.hubsdk.core.net;

import com.transsion.hubsdk.aosp.net.TranAospNetworkManager;

/**
 * Minimal core adapter written by area 8 only so that its facade compiles; area 9 replaces it.
 * Until then a device with the integrated core answers as stock Android does.
 */
public class TranThubNetworkManager extends TranAospNetworkManager {
}
