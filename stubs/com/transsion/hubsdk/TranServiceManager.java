/*
 * Stand-in for the phone maker's service lookup (part of its OS core, absent on stock Android).
 * No maker service is registered here, so every name answers null and the core adapters fall
 * back to their defaults. The core version it reports is none, as on stock Android, unless a
 * run sets one through setThubCoreVersion (e.g. "33181"); TranVersion compares it with each
 * facade's minimum.
 */
package com.transsion.hubsdk;

import android.os.IBinder;

public class TranServiceManager {
    private static volatile String sThubCoreVersion;

    public static IBinder getServiceIBinder(String name) {
        return null;
    }

    public static String getThubCoreVersion() {
        return sThubCoreVersion;
    }

    public static void setThubCoreVersion(String version) {
        sThubCoreVersion = version;
    }
}
