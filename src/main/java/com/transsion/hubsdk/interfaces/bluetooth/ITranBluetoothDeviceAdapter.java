/*
 * Bluetooth device calls that take the device as their first argument: bonding, bond removal,
 * connection state and battery level.
 */
package com.transsion.hubsdk.interfaces.bluetooth;

import android.bluetooth.BluetoothDevice;

/**
 * Adapter for hidden BluetoothDevice calls.
 */
public interface ITranBluetoothDeviceAdapter {
    boolean createBond(BluetoothDevice object);

    int getBatteryLevel(BluetoothDevice object);

    boolean isConnected(BluetoothDevice object);

    boolean removeBond(BluetoothDevice object);

    /**
     * Overload of createBond that also passes a transport int.
     */
    boolean createBond(BluetoothDevice object, int transport);
}
