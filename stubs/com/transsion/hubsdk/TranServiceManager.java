/*
 * Stand-in for the phone maker's service lookup (part of its OS core, absent on stock Android).
 * No maker service is registered here, so every name answers null and the core adapters fall
 * back to their defaults.
 */
package com.transsion.hubsdk;

import android.os.IBinder;

public class TranServiceManager {
    public static IBinder getServiceIBinder(String name) {
        return null;
    }
}
