/*
 * Gates dream-animation features on a read-only system property that is read once when the class
 * loads. enableFeature stores a flag for each non-negative id in a static map, set to the request
 * ANDed with that property. isFeatureEnabled reads the flag back and returns false for negative or
 * never-set ids. e and w always log, while d and two-argument i drop their messages.
 */
package com.transsion.hubsdk.aosp.trandreamanimation;

import android.os.SystemProperties;
import android.util.Log;

import java.util.HashMap;

public class TranAospDreamAnimationUtilsExt {

    private static final boolean DEBUG = false;
    private static final String TRAN_DREAM_ANIMATION_PROPERTY =
            "ro.product.trandreamanimation.support";
    private static final boolean FEATURE_SUPPORTED = SystemProperties.getBoolean(
            TRAN_DREAM_ANIMATION_PROPERTY, false);

    private static final HashMap<Integer, Boolean> FEATURES = new HashMap<>();

    // Debug logging is disabled.
    public static void d(String tag, String msg) {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void enableFeature(boolean enable, int featureId) {
        if (featureId >= 0) {
            // With the property false, enableFeature(true, 3) stores false, so isFeatureEnabled(3)
            // returns false.
            FEATURES.put(featureId, enable && FEATURE_SUPPORTED);
        }
    }

    // Unconditional info logging is disabled.
    public static void i(String tag, String msg) {
    }

    public static boolean isFeatureSupported() {
        return FEATURE_SUPPORTED;
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public boolean isFeatureEnabled(int featureId) {
        if (featureId >= 0) {
            return FEATURES.getOrDefault(featureId, false);
        }
        return false;
    }

    public static void i(String tag, String msg, boolean isIf) {
        if (isIf) {
            Log.i(tag, msg);
        }
    }

}
