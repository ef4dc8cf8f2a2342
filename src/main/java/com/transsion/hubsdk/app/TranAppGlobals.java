/*
 * Declares a static int lookup by String key with an int default; its body and the constructor
 * throw RuntimeException.
 */
package com.transsion.hubsdk.app;

/**
 * @hide
 */
public class TranAppGlobals {

    public TranAppGlobals() {
        throw new RuntimeException("Stub!");
    }

    public static int getIntCoreSetting(String key, int defaultValue){
        throw new RuntimeException("Stub!");
    }
}
