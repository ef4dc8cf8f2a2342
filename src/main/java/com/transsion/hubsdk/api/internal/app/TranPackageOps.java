package com.transsion.hubsdk.api.internal.app;

/**
 * The app-ops of one package.
 */
public class TranPackageOps {
}
