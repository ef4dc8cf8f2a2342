/*
 * Turns the SDK's NFC enable and disable requests into reflective calls on the default adapter of
 * the platform NfcManager. The manager is taken from the SDK context when the object is built.
 * Each request looks up the adapter and the target method again, and reports false unless the call
 * returns a Boolean.
 */
package com.transsion.hubsdk.aosp.nfc;

import android.content.Context;
import android.nfc.NfcManager;

import com.transsion.hubsdk.TranHubSdkManager;
import com.transsion.hubsdk.common.reflect.TranDoorMan;
import com.transsion.hubsdk.interfaces.nfc.ITranNfcManagerAdapter;

import java.lang.reflect.Method;

public class TranAospNfcManager implements ITranNfcManagerAdapter {
    private static final String TAG = "TranAospNfcManager";
    private Context mContext;
    private NfcManager mNfcManager;

    public TranAospNfcManager() {
        this.mContext = TranHubSdkManager.getContext();
        // The NFC service is resolved once per instance; both methods depend on it being non-null.
        this.mNfcManager = (NfcManager) this.mContext.getSystemService(Context.NFC_SERVICE);
    }

    @Override
    public boolean disable() {
        // An empty parameter-type array selects the no-argument getDefaultAdapter overload.
        Method getDefaultAdapter = TranDoorMan.getMethod(this.mNfcManager.getClass(), "getDefaultAdapter", new Class[0]);
        Object adapter = TranDoorMan.invokeMethod(getDefaultAdapter, this.mNfcManager, new Object[0]);
        if (adapter != null) {
            Method disable = TranDoorMan.getMethod(adapter.getClass(), "disable", new Class[0]);
            Object result = TranDoorMan.invokeMethod(disable, adapter, new Object[0]);
            // The instanceof test covers both a null result and a non-Boolean one, and both fall
            // through to false.
            if (result instanceof Boolean) {
                return ((Boolean) result).booleanValue();
            }
        }
        // Reached when there is no adapter or the result is not a Boolean, so false cannot tell a
        // refused request apart from one that never ran.
        return false;
    }

    @Override
    public boolean enable() {
        Method getDefaultAdapter = TranDoorMan.getMethod(this.mNfcManager.getClass(), "getDefaultAdapter", new Class[0]);
        Object adapter = TranDoorMan.invokeMethod(getDefaultAdapter, this.mNfcManager, new Object[0]);
        if (adapter != null) {
            Method enable = TranDoorMan.getMethod(adapter.getClass(), "enable", new Class[0]);
            Object result = TranDoorMan.invokeMethod(enable, adapter, new Object[0]);
            if (result instanceof Boolean) {
                return ((Boolean) result).booleanValue();
            }
        }
        return false;
    }
}
