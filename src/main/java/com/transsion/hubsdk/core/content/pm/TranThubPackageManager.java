package com.transsion.hubsdk.core.content.pm;

import com.transsion.hubsdk.aosp.content.pm.TranAospPackageManager;

/**
 * Minimal core adapter written by area 8 only so that its facade compiles; area 9 replaces it.
 * Until then a device with the integrated core answers as stock Android does.
 */
public class TranThubPackageManager extends TranAospPackageManager {
}
