/*
 * Gathers calls that each take the platform object to act on, a BluetoothAdapter or a
 * BluetoothA2dp, as first argument, returning an int, boolean or BluetoothDevice; the constructor
 * and every method throw RuntimeException.
 */
package com.transsion.hubsdk.bluetooth;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

/**
 * @hide
 */
public class TranBluetoothA2dp {

    public TranBluetoothA2dp() {
        throw new RuntimeException("Stub!");
    }

    public int setScanMode(BluetoothAdapter bluetoothAdapter, int mode) {
        throw new RuntimeException("Stub!");
    }

    public int getConnectionStateFromAdapter(BluetoothAdapter bluetoothAdapter) {
        throw new RuntimeException("Stub!");
    }

    public boolean connect(BluetoothA2dp bluetoothA2dp, BluetoothDevice device) {
        throw new RuntimeException("Stub!");
    }

    public BluetoothDevice getActiveDevice(BluetoothA2dp bluetoothA2dp) {
        throw new RuntimeException("Stub!");
    }
}
