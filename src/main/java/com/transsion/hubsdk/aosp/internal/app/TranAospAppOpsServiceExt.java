package com.transsion.hubsdk.aosp.internal.app;

/**
 * Callback types of the app-ops adapter.
 */
public class TranAospAppOpsServiceExt {
    /**
     * Empty type with no callback methods to implement.
     */
    public interface ITranAppOpsActiveCallback {
    }
}
