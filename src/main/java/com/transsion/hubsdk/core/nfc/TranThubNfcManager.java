package com.transsion.hubsdk.core.nfc;

import com.transsion.hubsdk.aosp.nfc.TranAospNfcManager;

/**
 * Minimal core adapter written by area 8 only so that its facade compiles; area 9 replaces it.
 * Until then a device with the integrated core answers as stock Android does.
 */
public class TranThubNfcManager extends TranAospNfcManager {
}
