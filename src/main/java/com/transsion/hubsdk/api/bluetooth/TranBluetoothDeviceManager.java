/*
 * Wraps bonding, battery-level and connection checks for a Bluetooth device and sends each call to
 * an adapter chosen by a version check. Methods pass different version constants to
 * getService(String), so within one manager some calls may reach the Thub adapter while others
 * reach the AOSP one. Each adapter is created the first time it is chosen and reused afterwards.
 * No instance is shared, so adapters belong to the manager that made them.
 */
package com.transsion.hubsdk.api.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.transsion.hubsdk.aosp.bluetooth.TranAospBluetoothDevice;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.common.version.TranVersion;
import com.transsion.hubsdk.core.bluetooth.TranThubBluetoothDevice;
import com.transsion.hubsdk.interfaces.bluetooth.ITranBluetoothDeviceAdapter;

public class TranBluetoothDeviceManager {
    private static final String TAG = TranBluetoothDeviceManager.class.getSimpleName();

    private TranAospBluetoothDevice mAospService;
    private TranThubBluetoothDevice mThubService;

    public boolean createBond(BluetoothDevice device) {
        return getService(TranVersion.Core.VERSION_33161).createBond(device);
    }

    public int getBatteryLevel(BluetoothDevice device) {
        return getService(TranVersion.Core.VERSION_33161).getBatteryLevel(device);
    }

    /**
     * Logs and returns the Thub adapter when TranVersion.isIntegratedThubCore accepts the version,
     * and the AOSP adapter otherwise. Each adapter is built lazily once per manager.
     */
    protected ITranBluetoothDeviceAdapter getService(String version) {
        if (TranVersion.isIntegratedThubCore(version)) {
            TranSdkLog.i(TAG, "TranThubBluetoothDevice");
            if (null == mThubService) {
                mThubService = new TranThubBluetoothDevice();
            }
            return mThubService;
        } else {
            TranSdkLog.i(TAG, "TranAospBluetoothDevice");
            if (null == mAospService) {
                mAospService = new TranAospBluetoothDevice();
            }
            return mAospService;
        }
    }

    public boolean isConnected(BluetoothDevice device) {
        // Checked against a different version than the bonding and battery methods, so its adapter
        // can differ from theirs.
        return getService(TranVersion.Core.VERSION_33141).isConnected(device);
    }

    public boolean removeBond(BluetoothDevice device) {
        return getService(TranVersion.Core.VERSION_33161).removeBond(device);
    }

    /**
     * The transport overload is checked against its own version, separate from the single-argument
     * createBond, so the two overloads may reach different adapters.
     */
    public boolean createBond(BluetoothDevice device, int transport) {
        return getService(TranVersion.Core.VERSION_33171).createBond(device, transport);
    }
}
