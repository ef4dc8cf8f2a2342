/*
 * Connects ITranNetworkManagerAdapter to the platform's hidden network management service by
 * reflection. The service proxy is looked up once, when an instance is built. Each query checks
 * the proxy for null, invokes the method of the same name on the proxy's runtime class, and
 * coerces the result: Booleans default to false, arrays to empty, and the interface configuration
 * to null. The two forwarding calls only log a warning.
 */
package com.transsion.hubsdk.aosp.net;

import android.os.IBinder;

import com.transsion.hubsdk.api.net.TranInterfaceConfiguration;
import com.transsion.hubsdk.common.reflect.TranDoorMan;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.interfaces.net.ITranNetworkManagerAdapter;

/**
 * Network interfaces through the hidden network management service; interface forwarding is not offered there.
 */
public class TranAospNetworkManager implements ITranNetworkManagerAdapter {
    private static final String TAG = TranAospNetworkManager.class.getSimpleName();
    /**
     * Set once per instance and possibly null; every method checks it before a call, so a missing
     * service gives the default answers instead of a NullPointerException.
     */
    private final Object mService = getService();

    /**
     * The network_management system service, through the hidden ServiceManager and its AIDL stub; null when
     * it is not there.
     */
    private static Object getService() {
        // Two steps: fetch the raw binder by name, then wrap it with the stub's static
        // asInterface; a null binder skips the second step.
        Object binder = TranDoorMan.invokeMethod(TranDoorMan.getMethod(
                TranDoorMan.getClass("android.os.ServiceManager"), "getService", String.class),
                null, "network_management");
        return binder == null ? null : TranDoorMan.invokeMethod(TranDoorMan.getMethod(
                TranDoorMan.getClass("android.os.INetworkManagementService$Stub"), "asInterface", IBinder.class), null, binder);
    }

    @Override
    public TranInterfaceConfiguration getInterfaceConfig(String iface) {
        // Each getter is looked up on the runtime class of the object the service returned,
        // because its type is hidden.
        Object config = mService == null ? null : TranDoorMan.invokeMethod(TranDoorMan.getMethod(
                mService.getClass(), "getInterfaceConfig", String.class), mService, iface);
        if (config == null) {
            return null;
        }
        Object hardwareAddress = TranDoorMan.invokeMethod(TranDoorMan.getMethod(config.getClass(),
                "getHardwareAddress"), config);
        Object linkAddress = TranDoorMan.invokeMethod(TranDoorMan.getMethod(config.getClass(),
                "getLinkAddress"), config);
        Object active = TranDoorMan.invokeMethod(TranDoorMan.getMethod(config.getClass(), "isActive"), config);
        // The hardware address must already be a String; the link address is stringified. Active
        // is true only for Boolean.TRUE, so a null or non-Boolean answer reads as inactive.
        return new TranInterfaceConfiguration((String) hardwareAddress,
                linkAddress == null ? null : linkAddress.toString(), Boolean.TRUE.equals(active));
    }

    @Override
    public boolean isActive(String iface) {
        // Goes through getInterfaceConfig, so an unknown interface or a missing service both
        // answer false.
        TranInterfaceConfiguration config = getInterfaceConfig(iface);
        return config != null && config.isActive();
    }

    @Override
    public boolean isBandwidthControlEnabled() {
        Object res = mService == null ? null : TranDoorMan.invokeMethod(TranDoorMan.getMethod(mService.getClass(), "isBandwidthControlEnabled"), mService);
        // Anything other than a Boolean, null included, answers false.
        return res instanceof Boolean ? (Boolean) res : false;
    }

    @Override
    public boolean isTetheringStarted() {
        Object res = mService == null ? null : TranDoorMan.invokeMethod(TranDoorMan.getMethod(mService.getClass(), "isTetheringStarted"), mService);
        return res instanceof Boolean ? (Boolean) res : false;
    }

    @Override
    public String[] listInterfaces() {
        Object res = mService == null ? null : TranDoorMan.invokeMethod(TranDoorMan.getMethod(mService.getClass(), "listInterfaces"), mService);
        // An empty array rather than null, so callers can loop over the result without a null
        // check.
        return res instanceof String[] ? (String[]) res : new String[0];
    }

    @Override
    public String[] listTetheredInterfaces() {
        Object res = mService == null ? null : TranDoorMan.invokeMethod(TranDoorMan.getMethod(mService.getClass(), "listTetheredInterfaces"), mService);
        return res instanceof String[] ? (String[]) res : new String[0];
    }

    @Override
    public void startInterfaceForwarding(String fromIface, String toIface) {
        // Logs a warning and has no other effect; the stop call below behaves the same.
        TranSdkLog.w(TAG, "startInterfaceForwarding is not supported on this platform");
    }

    @Override
    public void stopInterfaceForwarding(String fromIface, String toIface) {
        TranSdkLog.w(TAG, "stopInterfaceForwarding is not supported on this platform");
    }
}
