package com.transsion.hubsdk.core.provider;

import com.transsion.hubsdk.aosp.provider.TranAospSettings;

/**
 * Minimal core adapter written by area 8 only so that its facade compiles; area 9 replaces it.
 * Until then a device with the integrated core answers as stock Android does.
 */
public class TranThubSettings extends TranAospSettings {
}
