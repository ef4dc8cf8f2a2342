/*
 * Implements the user-handle adapter by delegating each query to TranUserHandle and returning its
 * result unchanged.
 */
package com.transsion.hubsdk.core.os;

import android.os.UserHandle;

import com.transsion.hubsdk.interfaces.os.ITranUserHandleManagerAdapter;
import com.transsion.hubsdk.os.TranUserHandle;

public class TranThubUserHandleManager implements ITranUserHandleManagerAdapter {
    private static final String TAG = TranThubUserHandleManager.class.getSimpleName();

    public TranThubUserHandleManager() {
    }

    @Override
    public int getIdentifier() {
        return TranUserHandle.getIdentifier();
    }

    @Override
    public int getUserIdentifier(UserHandle handle) {
        // A new TranUserHandle is created on every call because getUserIdentifier is an instance
        // method, unlike the static getIdentifier above.
        return new TranUserHandle().getUserIdentifier(handle);
    }
}
