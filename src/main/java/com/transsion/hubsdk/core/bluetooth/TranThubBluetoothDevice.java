/*
 * Serves the Bluetooth device adapter by passing every call, with its arguments and result
 * unchanged, to a single TranBluetoothDevice. It adds no checks or state of its own, so results
 * and failures are exactly those of that class.
 */
package com.transsion.hubsdk.core.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.transsion.hubsdk.bluetooth.TranBluetoothDevice;
import com.transsion.hubsdk.interfaces.bluetooth.ITranBluetoothDeviceAdapter;

public class TranThubBluetoothDevice implements ITranBluetoothDeviceAdapter  {
    private static final String TAG = "TranThubBluetoothDevice";

    /**
     * TranBluetoothDevice instance that the calls are delegated to.
     */
    private TranBluetoothDevice mTranBluetoothDevice;
    /**
     * Each adapter instance creates and owns its own TranBluetoothDevice, and nothing is shared
     * between instances.
     */
    public TranThubBluetoothDevice() {
        mTranBluetoothDevice = new TranBluetoothDevice();
    }

    @Override
    public boolean createBond(BluetoothDevice device) {
        return mTranBluetoothDevice.createBond(device);
    }

    @Override
    public boolean createBond(BluetoothDevice device, int id) {
        return mTranBluetoothDevice.createBond(device, id);
    }

    @Override
    public boolean isConnected(BluetoothDevice device) {
        return mTranBluetoothDevice.isConnected(device);
    }

    @Override
    public int getBatteryLevel(BluetoothDevice device) {
        return mTranBluetoothDevice.getBatteryLevel(device);
    }

    @Override
    public boolean removeBond(BluetoothDevice device) {
        return mTranBluetoothDevice.removeBond(device);
    }
}
