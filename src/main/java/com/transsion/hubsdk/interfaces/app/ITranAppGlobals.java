/*
 * Reads one integer core setting by key, with a caller-supplied default.
 */
package com.transsion.hubsdk.interfaces.app;

/**
 * Adapter for AppGlobals.
 */
public interface ITranAppGlobals {
    int getIntCoreSetting(String key, int defValue);
}
