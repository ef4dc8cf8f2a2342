package com.transsion.hubsdk.aosp.net;

/**
 * Callback types of the AOSP connectivity adapter.
 */
public class TranAospConnectivityManagerExt {
    /**
     * Outcome of a tethering start requested through startTetheringExt, delivered on the main
     * executor.
     */
    public interface TranOnStartTetheringCallback {
        void onTetheringStarted();

        void onTetheringFailed();
    }
}
