package com.transsion.flamboyant;

import android.content.Context;

import com.transsion.os.Build;

import org.robolectric.shadows.ShadowSystemProperties;

/**
 * Test side of the flip-phone stand-ins: makes the host a flip phone in its outer-screen state
 * (the OS's flip-screen flag, OS version 7, the fold service's device type 17 and fold state 0),
 * and an ordinary phone again. Robolectric resets the system property after each test.
 */
public final class FlipPhone {

    public static void set(Context context) {
        ShadowSystemProperties.override("ro.os_flip_screen_support", "true");
        // This is the OS's own Build class, not android.os.Build.
        Build.VERSION.SDK_INT = 7;
        FoldableDeviceManager.get(context).setDeviceType(17);
        FoldableDeviceManager.get(context).setCurrentFoldState(0);
    }

    public static void reset(Context context) {
        // Only the version and device type are restored; the fold state keeps its last value.
        Build.VERSION.SDK_INT = 0;
        FoldableDeviceManager.get(context).setDeviceType(0);
    }

    private FlipPhone() {
    }
}
