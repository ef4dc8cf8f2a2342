package com.transsion.hubsdk.aosp.content.pm;

/**
 * Callback types of the AOSP package manager adapter.
 */
public class TranAospPackageManagerExt {
    /**
     * The AOSP package manager adapter takes this observer but never calls it.
     */
    public interface ITranPackageDeleteObserver {
        void packageDeleted(String packageName, int returnCode);
    }
}
