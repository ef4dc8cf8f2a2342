package com.transsion.hubsdk.api.internal.app;

/**
 * One app-op entry of a package.
 */
public class TranOpEntry {
}
