/*
 * Sets the default dialer app by calling the platform's hidden static DefaultDialerManager method
 * through reflection, passing the given context and package name.
 */
package com.transsion.hubsdk.aosp.telecom;

import android.content.Context;

import com.transsion.hubsdk.common.reflect.TranDoorMan;
import com.transsion.hubsdk.interfaces.telecom.ITranDefaultDialerManagerAdapter;

/**
 * The default dialer through the hidden DefaultDialerManager.
 */
public class TranAospDefaultDialerManager implements ITranDefaultDialerManagerAdapter {
    private static final String TAG = TranAospDefaultDialerManager.class.getSimpleName();

    @Override
    public boolean setDefaultDialerApplication(Context context, String pkgName) {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(TranDoorMan.getClass("android.telecom.DefaultDialerManager"), "setDefaultDialerApplication", Context.class, String.class), null, context, pkgName);
        // Any answer other than a Boolean is read as false, and that includes the null from a
        // missing class, a missing method or a failed call.
        return res instanceof Boolean ? (Boolean) res : false;
    }
}
