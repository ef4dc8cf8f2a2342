/*
 * Calls hidden bonding, connection and battery methods of a BluetoothDevice through reflection on
 * the device's runtime class. The boolean methods compare the reflected result against
 * Boolean.TRUE, so null or any non-Boolean value reports false. The battery level falls back to -1
 * when nothing comes back.
 */
package com.transsion.hubsdk.aosp.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.transsion.hubsdk.common.reflect.TranDoorMan;
import com.transsion.hubsdk.interfaces.bluetooth.ITranBluetoothDeviceAdapter;

public class TranAospBluetoothDevice implements ITranBluetoothDeviceAdapter {
    @Override
    public boolean createBond(BluetoothDevice object) {
        // Compares against Boolean.TRUE; a null reflected result reports false.
        return Boolean.TRUE.equals(TranDoorMan.invokeMethod(TranDoorMan.getMethod(object.getClass(), "createBond"), object));
    }

    @Override
    public int getBatteryLevel(BluetoothDevice object) {
        // Casts straight to Integer once the value is non-null.
        Object level = TranDoorMan.invokeMethod(TranDoorMan.getMethod(object.getClass(), "getBatteryLevel"), object);
        // -1 matches the platform's unknown battery level value.
        return level != null ? (Integer) level : -1;
    }

    @Override
    public boolean isConnected(BluetoothDevice object) {
        return Boolean.TRUE.equals(TranDoorMan.invokeMethod(TranDoorMan.getMethod(object.getClass(), "isConnected"), object));
    }

    @Override
    public boolean removeBond(BluetoothDevice object) {
        return Boolean.TRUE.equals(TranDoorMan.invokeMethod(TranDoorMan.getMethod(object.getClass(), "removeBond"), object));
    }

    @Override
    public boolean createBond(BluetoothDevice object, int transport) {
        // Looks up the overload that takes an int transport, separate from the no-argument
        // createBond above.
        return Boolean.TRUE.equals(TranDoorMan.invokeMethod(TranDoorMan.getMethod(object.getClass(), "createBond", int.class), object, transport));
    }

}
