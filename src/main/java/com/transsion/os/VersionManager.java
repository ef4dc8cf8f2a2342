/*
 * Declares two metadata key names and a Context-built object whose getters return OS SDK versions
 * for this app or for a named package; the constructor and each getter throw RuntimeException when
 * run.
 */
package com.transsion.os;

import android.content.Context;

public class VersionManager {

    /**
     * These are compile-time constants, so callers get the key text inlined.
     */
    public static final String OS_TARGET_SDK_METADATA_NAME = "com.transsion.os.TARGET_SDK";
    public static final String OS_MIN_TARGET_SDK_METADATA_NAME = "com.transsion.os.MIN_TARGET_SDK";

    public VersionManager(Context context) {
        throw new RuntimeException("Stub!");
    }

    public int getTargetOSSDK() {
        throw new RuntimeException("Stub!");
    }

    public int getMinTargetOSSDK() {
        throw new RuntimeException("Stub!");
    }

    public int getTargetAppTargetOSSDKVersion(String packageName, int version) {
        throw new RuntimeException("Stub!");
    }

    public int getTargetAppMinTargetOSSDKVersion(String packageName, int version) {
        throw new RuntimeException("Stub!");
    }
}
