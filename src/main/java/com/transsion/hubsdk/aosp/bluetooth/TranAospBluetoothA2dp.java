/*
 * Reaches hidden A2DP and adapter methods through reflection and turns their results into plain
 * values. connect and getActiveDevice look up methods on a class loaded once by name, while the
 * adapter methods look them up on the runtime class of the passed object. Each method finds the
 * method and invokes it in one step. connect, getConnectionStateFromAdapter and setScanMode map a
 * null result to a fixed value, and getActiveDevice passes null through.
 */
package com.transsion.hubsdk.aosp.bluetooth;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothStatusCodes;

import com.transsion.hubsdk.common.reflect.TranDoorMan;
import com.transsion.hubsdk.interfaces.bluetooth.ITranBluetoothA2dpAdapter;

public class TranAospBluetoothA2dp implements ITranBluetoothA2dpAdapter {

    /**
     * Loaded once when the class initialises and shared by connect and getActiveDevice; the
     * adapter methods do not use it.
     */
    private static Class<?> sClassName = TranDoorMan.getClass("android.bluetooth.BluetoothA2dp");

    public TranAospBluetoothA2dp() {
    }

    @Override
    public boolean connect(BluetoothA2dp object, BluetoothDevice device) {
        // A null reflected result yields false.
        Object result = TranDoorMan.invokeMethod(
                TranDoorMan.getMethod(sClassName, "connect", BluetoothDevice.class), object, device);
        return result != null && (boolean) result;
    }

    @Override
    public BluetoothDevice getActiveDevice(BluetoothA2dp object) {
        // Casting null succeeds, so callers get null when the reflected call yields nothing.
        return (BluetoothDevice) TranDoorMan.invokeMethod(
                TranDoorMan.getMethod(sClassName, "getActiveDevice"), object);
    }

    @Override
    public int getConnectionStateFromAdapter(BluetoothAdapter object) {
        // A null reflected result yields STATE_DISCONNECTED.
        Object state = TranDoorMan.invokeMethod(
                TranDoorMan.getMethod(object.getClass(), "getConnectionState"), object);
        return state != null ? (int) state : BluetoothAdapter.STATE_DISCONNECTED;
    }

    @Override
    public int setScanMode(BluetoothAdapter object, int mode) {
        Object status = TranDoorMan.invokeMethod(
                TranDoorMan.getMethod(object.getClass(), "setScanMode", int.class), object, mode);
        // A null status becomes BluetoothStatusCodes.ERROR_UNKNOWN, so callers can tell it apart
        // from a success code.
        return status != null ? (int) status : BluetoothStatusCodes.ERROR_UNKNOWN;
    }

}
