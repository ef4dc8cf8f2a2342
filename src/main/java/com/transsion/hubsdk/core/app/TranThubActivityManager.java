package com.transsion.hubsdk.core.app;

import com.transsion.hubsdk.aosp.app.TranAospActivityManager;

/**
 * Minimal core adapter written by area 8 only so that its facade compiles; area 9 replaces it.
 * Until then a device with the integrated core answers as stock Android does.
 */
public class TranThubActivityManager extends TranAospActivityManager {
}
