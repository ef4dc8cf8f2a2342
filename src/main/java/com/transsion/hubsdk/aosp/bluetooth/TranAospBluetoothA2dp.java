package com.transsion.hubsdk.aosp.bluetooth;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.transsion.hubsdk.common.reflect.TranDoorMan;
import com.transsion.hubsdk.interfaces.bluetooth.ITranBluetoothA2dpAdapter;

/**
 * Reaches hidden BluetoothA2dp and BluetoothAdapter members by reflection, resolving each method
 * on every call.
 */
public class TranAospBluetoothA2dp implements ITranBluetoothA2dpAdapter {

    /**
     * Resolved once at class load; every A2DP call depends on this lookup having found the class.
     */
    private static Class<?> sClassName = TranDoorMan.getClass("android.bluetooth.BluetoothA2dp");

    public TranAospBluetoothA2dp() {
    }

    @Override
    public boolean connect(BluetoothA2dp object, BluetoothDevice device) {
        // The cast unboxes the reflected result, so a null return throws NullPointerException
        // instead of yielding false.
        return (boolean) TranDoorMan.invokeMethod(
                TranDoorMan.getMethod(sClassName, "connect", BluetoothDevice.class), object, device);
    }

    @Override
    public BluetoothDevice getActiveDevice(BluetoothA2dp object) {
        return (BluetoothDevice) TranDoorMan.invokeMethod(
                TranDoorMan.getMethod(sClassName, "getActiveDevice"), object);
    }

    @Override
    public int getConnectionStateFromAdapter(BluetoothAdapter object) {
        // Unboxing the reflected result; a null return from invokeMethod would throw
        // NullPointerException here.
        return (int) TranDoorMan.invokeMethod(
                TranDoorMan.getMethod(object.getClass(), "getConnectionState"), object);
    }

    @Override
    public int setScanMode(BluetoothAdapter object, int mode) {
        return (int) TranDoorMan.invokeMethod(
                TranDoorMan.getMethod(object.getClass(), "setScanMode", int.class), object, mode);
    }

}
