/*
 * Calls the hidden NotificationChannel.lockFields(int) through reflection, passing the caller's
 * mask unchanged to the given channel. Any failure is logged and swallowed, so the caller cannot
 * tell whether the fields were locked.
 */
package com.transsion.hubsdk.aosp.app;

import android.app.NotificationChannel;

import com.transsion.hubsdk.common.reflect.TranDoorMan;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.interfaces.app.ITranNotificationChannelAdapter;

import java.lang.reflect.Method;

public class TranAospNotificationChannel implements ITranNotificationChannelAdapter {
    private static final String TAG = TranAospNotificationChannel.class.getSimpleName();
    private static Class<?> sClassName = TranDoorMan.getClass("android.app.NotificationChannel");

    @Override
    public void lockFields(NotificationChannel channel, int mask) {
        try {
            // The int.class parameter type must match the platform method's signature, because the
            // lookup selects the method by its parameter types.
            Method method = TranDoorMan.getMethod(sClassName, "lockFields", int.class);
            method.setAccessible(true);
            TranDoorMan.invokeMethod(method, channel, mask);
        } catch (Throwable t) {
            TranSdkLog.e(TAG, "lockFields fail:" + t);
        }
    }
}
