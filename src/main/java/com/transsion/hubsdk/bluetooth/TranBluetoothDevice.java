package com.transsion.hubsdk.bluetooth;

import android.bluetooth.BluetoothDevice;

/**
 * @hide
 */
public class TranBluetoothDevice {

    public TranBluetoothDevice() {
    }

    public boolean removeBond(BluetoothDevice device) {
        throw new RuntimeException("Stub!");
    }

    /**
     * The transport argument selects the link type, and the one-argument overload below leaves it
     * out.
     */
    public boolean createBond(BluetoothDevice device, int transport) {
        throw new RuntimeException("Stub!");
    }

    public boolean createBond(BluetoothDevice device) {
        throw new RuntimeException("Stub!");
    }

    public boolean isConnected(BluetoothDevice device) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Throws at runtime like the other methods of this class, and no level is ever returned.
     */
    public int getBatteryLevel(BluetoothDevice device) {
        throw new RuntimeException("Stub!");
    }
}
