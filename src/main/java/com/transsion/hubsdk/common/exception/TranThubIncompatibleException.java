package com.transsion.hubsdk.common.exception;

/**
 * Thrown when a call needs the integrated core and the device has none that supports it.
 */
public class TranThubIncompatibleException extends Exception {
    /**
     * Checked, so every caller must catch or declare it.
     */
    public TranThubIncompatibleException(String message) {
        super(message);
    }
}
