/*
 * Holds windowing-mode constants and helpers that take a mode int or a Configuration; the
 * constructor and every method throw RuntimeException, so only the constants are usable.
 */
package com.transsion.hubsdk.app;

import android.content.res.Configuration;
import android.graphics.Rect;

/**
 * @hide
 */
public class TranWindowConfiguration {

    /**
     * Both constants are compile-time ints, so callers copy 0 and 1 into their own code without
     * running anything here.
     */
    public static final int WINDOWING_MODE_UNDEFINED = 0;

    public static final int WINDOWING_MODE_FULLSCREEN = 1;

    public TranWindowConfiguration() {
        throw new RuntimeException("Stub!");
    }


    public static boolean inMultiWindowMode(int windowingMode) {
        throw new RuntimeException("Stub!");
    }

    public Rect getBounds(Configuration config) {
        throw new RuntimeException("Stub!");
    }

    public boolean isThunderbackWindow(Configuration config){
        throw new RuntimeException("Stub!");
    }
}
