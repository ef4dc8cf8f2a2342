package com.transsion.hubsdk.interfaces.os;

/**
 * Adapter for the device serial.
 */
public interface ITranBuildAdapter {
    /**
     * On newer Android, reading the serial needs privileged phone-state access.
     */
    String getSerial();
}
