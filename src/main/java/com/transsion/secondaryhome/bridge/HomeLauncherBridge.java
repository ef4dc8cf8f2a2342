/*
 * Stubs that only log an error. sendTrackingData does nothing else, and isDebugPackage always
 * returns false, whatever package name is passed.
 */
package com.transsion.secondaryhome.bridge;

import android.os.Bundle;
import android.util.Log;

public class HomeLauncherBridge {
    public static void sendTrackingData(int appId, Bundle beanBundle, String beanStr) {
        Log.e("kolun_secondaryHome_sdk", "HomeLauncherBridge.sendTrackingData() method Local direct call is not supported!!!");
    }

    public static boolean isDebugPackage(String packageName) {
        Log.e("kolun_secondaryHome_sdk", "HomeLauncherBridge.isDebugPackage() method Local direct call is not supported!!!");
        return false;
    }
}
