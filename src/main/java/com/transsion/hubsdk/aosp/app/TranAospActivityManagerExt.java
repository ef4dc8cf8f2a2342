package com.transsion.hubsdk.aosp.app;

/**
 * Callback types of the AOSP activity manager adapter.
 */
public class TranAospActivityManagerExt {
    /**
     * Observer told when a package's user data has been cleared.
     */
    public interface ITranPackageDataObserverExtInner {
    }
}
