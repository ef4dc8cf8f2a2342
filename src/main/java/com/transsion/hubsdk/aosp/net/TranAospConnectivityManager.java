/*
 * Passes connectivity and tethering calls on stock Android to hidden ConnectivityManager members
 * by reflection, on the manager fetched once from the SDK context. Starting tethering goes instead
 * to the TetheringManager system service. startTethering forwards to startTetheringExt with no
 * callback, and startTetheringExt wraps the caller's callback in a dynamic proxy of the hidden
 * StartTetheringCallback interface. Events on that proxy arrive on the main executor, and results
 * of the wrong type fall back to false or an empty array.
 */
package com.transsion.hubsdk.aosp.net;

import android.content.Context;
import android.net.ConnectivityManager;

import com.transsion.hubsdk.TranHubSdkManager;
import com.transsion.hubsdk.common.reflect.TranDoorMan;
import com.transsion.hubsdk.interfaces.net.ITranConnectivityManagerAdapter;
import com.transsion.hubsdk.net.ITranOnStartTetheringCallback;

import java.lang.reflect.Proxy;
import java.util.concurrent.Executor;

/**
 * Connectivity and tethering calls on stock Android.
 */
public class TranAospConnectivityManager implements ITranConnectivityManagerAdapter {
    private static final String TAG = TranAospConnectivityManager.class.getSimpleName();
    /**
     * Fetched once from CONNECTIVITY_SERVICE and used as the receiver of the ConnectivityManager
     * reflection calls.
     */
    private final ConnectivityManager mConnectivityManager;

    public TranAospConnectivityManager() {
        mConnectivityManager = (ConnectivityManager) TranHubSdkManager.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    public String[] getTetherableWifiRegexs() {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(ConnectivityManager.class, "getTetherableWifiRegexs"), mConnectivityManager);
        // Returns an empty array, not null, when no String[] comes back.
        return res instanceof String[] ? (String[]) res : new String[0];
    }

    @Override
    public boolean isNetworkSupported(int networkType) {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(ConnectivityManager.class, "isNetworkSupported", int.class), mConnectivityManager, networkType);
        return res instanceof Boolean ? (Boolean) res : false;
    }

    @Override
    public boolean isTetheringSupported() {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(ConnectivityManager.class, "isTetheringSupported"), mConnectivityManager);
        return res instanceof Boolean ? (Boolean) res : false;
    }

    @Override
    public boolean requestRouteToHost(int networkType, int hostAddress) {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(ConnectivityManager.class, "requestRouteToHost", int.class, int.class), mConnectivityManager, networkType, hostAddress);
        // Passes hostAddress on unchanged, and returns false when no Boolean comes back.
        return res instanceof Boolean ? (Boolean) res : false;
    }

    @Override
    public void setAirplaneMode(boolean enable) {
        // Whatever the hidden call returns is ignored.
        TranDoorMan.invokeMethod(TranDoorMan.getMethod(ConnectivityManager.class, "setAirplaneMode", boolean.class), mConnectivityManager, enable);
    }

    @Override
    public void setUsbTethering(boolean enable) {
        TranDoorMan.invokeMethod(TranDoorMan.getMethod(ConnectivityManager.class, "setUsbTethering", boolean.class), mConnectivityManager, enable);
    }

    @Override
    public void startTethering(int type, boolean showProvisioningUi, ITranOnStartTetheringCallback callback) {
        // The callback type has no members, so nothing is reported to it.
        startTetheringExt(type, showProvisioningUi, null);
    }

    @Override
    public void startTetheringExt(int type, boolean showProvisioningUi, TranAospConnectivityManagerExt.TranOnStartTetheringCallback callback) {
        // The stock StartTetheringCallback is a hidden interface: a proxy forwards its two events.
        Class<?> callbackClass = TranDoorMan.getClass("android.net.TetheringManager$StartTetheringCallback");
        // When callbackClass is null, no proxy is built, tetheringCallback stays null, and null is
        // then also used as a parameter type in the startTethering lookup below.
        Object tetheringCallback = callbackClass == null ? null : Proxy.newProxyInstance(
                callbackClass.getClassLoader(), new Class<?>[]{callbackClass}, (proxy, method, args) -> {
                    // Object methods reach this handler too. equals compares identity, hashCode is
                    // the identity hash, and toString returns a fixed name, so the proxy works in
                    // hash-based collections and logs without touching the callback.
                    if (method.getDeclaringClass() == Object.class) {
                        return method.getName().equals("equals") ? proxy == args[0]
                                : method.getName().equals("hashCode") ? System.identityHashCode(proxy)
                                : "StartTetheringCallback";
                    }
                    // Only the two event names are matched, and arguments are not read, so a
                    // failure's error code is not forwarded. Any other method, or either event
                    // when no callback was given, is ignored.
                    if (callback != null && "onTetheringStarted".equals(method.getName())) {
                        callback.onTetheringStarted();
                    } else if (callback != null && "onTetheringFailed".equals(method.getName())) {
                        callback.onTetheringFailed();
                    }
                    // Returns null for every interface method, which fits their void results.
                    return null;
                });
        // The tethering service is fetched on each call rather than kept. Without it the request
        // is dropped silently and no callback ever fires.
        Object tetheringManager = TranHubSdkManager.getContext().getSystemService(Context.TETHERING_SERVICE);
        if (tetheringManager != null) {
            // Finds the method on the service's runtime class with the signature (int, Executor,
            // callback type). Callbacks are delivered on the SDK context's main executor.
            TranDoorMan.invokeMethod(TranDoorMan.getMethod(tetheringManager.getClass(), "startTethering",
                    int.class, Executor.class, callbackClass), tetheringManager, type,
                    TranHubSdkManager.getContext().getMainExecutor(), tetheringCallback);
        }
    }

    @Override
    public void stopTethering(int type) {
        // Goes to ConnectivityManager, not to TetheringManager as startTetheringExt does.
        TranDoorMan.invokeMethod(TranDoorMan.getMethod(ConnectivityManager.class, "stopTethering", int.class), mConnectivityManager, type);
    }
}
