/*
 * Declares adapter calls on Bluetooth audio-profile and adapter objects; each method takes the
 * framework object it acts on as its first argument instead of holding one.
 */
package com.transsion.hubsdk.interfaces.bluetooth;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

public interface ITranBluetoothA2dpAdapter {

    public BluetoothDevice getActiveDevice(BluetoothA2dp bluetoothA2dp);

    public boolean connect(BluetoothA2dp bluetoothA2dp, BluetoothDevice blueDevice);

    public int getConnectionStateFromAdapter(BluetoothAdapter blueAdapter);

    public int setScanMode(BluetoothAdapter blueAdapter, int flag);
}
