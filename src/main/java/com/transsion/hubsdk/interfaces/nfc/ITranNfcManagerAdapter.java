package com.transsion.hubsdk.interfaces.nfc;

/**
 * Adapter for NFC on and off.
 */
public interface ITranNfcManagerAdapter {
    boolean disable();

    /**
     * Switches NFC for the whole device, not just this app.
     */
    boolean enable();
}
