/*
 * Returns the device serial from Build.getSerial, or Build.UNKNOWN when the caller lacks
 * permission to read it.
 */
package com.transsion.hubsdk.aosp.os;

import android.os.Build;

import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.interfaces.os.ITranBuildAdapter;

/**
 * The device serial, when the app may read it.
 */
public class TranAospBuild implements ITranBuildAdapter {
    private static final String TAG = TranAospBuild.class.getSimpleName();

    @Override
    public String getSerial() {
        try {
            return Build.getSerial();
        } catch (SecurityException e) {
            TranSdkLog.e(TAG, "getSerial fail" + e);
            return Build.UNKNOWN;
        }
    }
}
