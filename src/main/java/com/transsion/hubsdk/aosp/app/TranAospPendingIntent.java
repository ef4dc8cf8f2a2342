/*
 * Reads the Intent inside a PendingIntent by calling the hidden getIntent method through
 * reflection on the given instance. The method returns null when the call fails, after logging it,
 * or when the result is null or not an Intent.
 */
package com.transsion.hubsdk.aosp.app;

import android.app.PendingIntent;
import android.content.Intent;

import com.transsion.hubsdk.common.reflect.TranDoorMan;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.interfaces.app.ITranPendingIntentAdapter;

import java.lang.reflect.Method;

public class TranAospPendingIntent implements ITranPendingIntentAdapter {
    private static final String TAG = TranAospPendingIntent.class.getSimpleName();
    private static Class<?> sClassName = TranDoorMan.getClass("android.app.PendingIntent");

    @Override
    public Intent getIntent(PendingIntent pi) {
        try {
            Method method = TranDoorMan.getMethod(sClassName, "getIntent");
            method.setAccessible(true);
            // This is an instance call: pi is the receiver and no arguments are passed.
            Object res = method.invoke(pi);
            if (res != null && res instanceof Intent) {
                return (Intent) res;
            }
        } catch (Throwable e) {
            TranSdkLog.e(TAG, "getIntent fail" + e);
        }
        return null;
    }
}
