/*
 * Gets the process's Application object by calling hidden members of android.app.ActivityThread
 * through reflection. There are two routes: the static currentApplication call, or getting the
 * current ActivityThread instance and asking it for its application. When a route catches an
 * exception, it logs the failure and returns null instead of throwing.
 */
package com.transsion.hubsdk.aosp.app;

import android.app.Application;

import com.transsion.hubsdk.common.reflect.TranDoorMan;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.interfaces.app.ITranActivityThreadAdapter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TranAospActivityThread implements ITranActivityThreadAdapter {
    private static final String TAG = TranAospActivityThread.class.getSimpleName();
    /**
     * Looked up once when the class loads; both methods use it as the target of their reflective
     * lookups.
     */
    private static Class<?> sClassName = TranDoorMan.getClass("android.app.ActivityThread");

    @Override
    public Application currentApplication() {
        try {
            Method method = TranDoorMan.getMethod(sClassName, "currentApplication");
            method.setAccessible(true);
            // currentApplication is static, so the receiver passed is null.
            Object res = method.invoke(null);
            // The instanceof test also rejects null, which keeps the cast below from failing.
            if (res != null && res instanceof Application) {
                return (Application) res;
            }
        } catch (Throwable e) {
            TranSdkLog.e(TAG, "currentApplication fail" + e);
        }
        return null;
    }

    @Override
    public Application getApplication() {
        try {
            // The static call returns the thread instance, and that instance becomes the receiver
            // of the getApplication call that follows.
            Object cat = TranDoorMan.getMethod(sClassName, "currentActivityThread").invoke(null);
            Object res = TranDoorMan.getMethod(sClassName, "getApplication").invoke(cat);
            if (res == null) return null;
            return (Application) res;
        } catch (IllegalAccessException | InvocationTargetException e) {
            TranSdkLog.e(TAG, "getApplication fail" + e);
            return null;
        }
    }
}
