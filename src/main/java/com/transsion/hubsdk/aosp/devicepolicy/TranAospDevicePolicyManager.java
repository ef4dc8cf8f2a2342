/*
 * Reaches hidden device policy methods through reflection. createProvisioningIntentFromNfcIntent
 * calls the method on the DevicePolicyManager taken from the SDK context. setDualProfileEnabled
 * bypasses that manager: it fetches the raw binder from ServiceManager, wraps it with
 * IDevicePolicyManager.Stub.asInterface and calls the method on the returned proxy. Only the first
 * method catches failures itself.
 */
package com.transsion.hubsdk.aosp.devicepolicy;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.transsion.hubsdk.TranHubSdkManager;
import com.transsion.hubsdk.common.reflect.TranDoorMan;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.interfaces.devicepolicy.ITranDevicePolicyManagerAdapter;

import java.lang.reflect.Method;

public class TranAospDevicePolicyManager implements ITranDevicePolicyManagerAdapter {

    private final static String TAG = TranAospDevicePolicyManager.class.getSimpleName();

    private static Class<?> sClassName = null;

    static {
        // Loaded once at class initialization; the methods below look the class up again on each
        // call.
        sClassName = TranDoorMan.getClass("android.app.admin.DevicePolicyManager");
    }

    @Override
    public Intent createProvisioningIntentFromNfcIntent(Intent nfcIntent) {
        // Catching Throwable covers a missing class or method, access errors and exceptions thrown
        // by the target, all ending in the null return below.
        try {
            Class cls =
                    TranDoorMan.getClass("android.app.admin.DevicePolicyManager");
            // The method belongs to the DevicePolicyManager of the SDK context.
            Object obj = TranHubSdkManager.getContext().getSystemService(Context.DEVICE_POLICY_SERVICE);
            Method m =
                    TranDoorMan.getMethod(
                            cls, "createProvisioningIntentFromNfcIntent", Intent.class);
            m.setAccessible(true);
            Object o = m.invoke(obj, nfcIntent);
            // A null or non-Intent result also falls through to return null.
            if (o != null && o instanceof Intent) {
                return (Intent) o;
            }
        } catch (Throwable throwable) {
            TranSdkLog.e(TAG, "createProvisioningIntentFromNfcIntent fail" + throwable);
        }
        return null;
    }

    @Override
    public void setDualProfileEnabled(ComponentName who, int value) {
        Class<?> serviceManager = TranDoorMan.getClass("android.os.ServiceManager");
        Method getServiceMethod = TranDoorMan.getMethod(serviceManager, "getService", String.class);
        IBinder iBinder =
                (IBinder)
                        TranDoorMan.invokeMethod(
                                getServiceMethod, serviceManager, Context.DEVICE_POLICY_SERVICE);
        TranSdkLog.d(TAG, "binder is " + (iBinder == null ? "null" : "not null"));
        Class<?> iDevicePolicyManager = TranDoorMan.getClass("android.app.admin.IDevicePolicyManager$Stub");
        Method asInterfaceMethod = TranDoorMan.getMethod(iDevicePolicyManager, "asInterface", IBinder.class);
        // Standard AIDL asInterface yields null for a null binder, which the check below handles.
        Object object = TranDoorMan.invokeMethod(asInterfaceMethod, iDevicePolicyManager, iBinder);
        TranSdkLog.d(TAG, "object is " + (object != null ? "not null" : "null"));
        // Without a proxy the call is skipped and only the debug log records it.
        if (object != null) {
            // The lookup uses the proxy's runtime class with a primitive int parameter; invoke
            // unboxes the autoboxed value back to int.
            Method setDualProfileEnabledMethod = TranDoorMan.getMethod(object.getClass(), "setDualProfileEnabled", ComponentName.class, int.class);
            TranDoorMan.invokeMethod(setDualProfileEnabledMethod, object, who, value);
            TranSdkLog.d(TAG, object.getClass().getName() + " who: " + who);
        }

    }
}
