/*
 * Reads and writes lock screen settings per user on stock Android through the hidden
 * LockPatternUtils. The class is loaded once, and one instance is built in the constructor with
 * the SDK context. Every method then invokes a member of that instance by reflection and maps a
 * result of the wrong type, null included, to null, false, 0 or 0L.
 */
package com.transsion.hubsdk.aosp.internal.widget;

import android.app.admin.DevicePolicyManager;
import android.content.Context;

import com.transsion.hubsdk.TranHubSdkManager;
import com.transsion.hubsdk.common.reflect.TranDoorMan;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.interfaces.internal.widget.ITranTranLockPatternUtilsAdapter;

/**
 * Lock screen settings through the hidden LockPatternUtils.
 */
public class TranAospLockPatternUtils implements ITranTranLockPatternUtilsAdapter {
    private static final String TAG = TranAospLockPatternUtils.class.getSimpleName();
    /**
     * Shared by every method for member lookup, and also used by the constructor to build the
     * instance.
     */
    private static final Class<?> sClass = TranDoorMan.getClass("com.android.internal.widget.LockPatternUtils");
    private final Object mLockPatternUtils;

    public TranAospLockPatternUtils() {
        Object utils = null;
        try {
            // Uses the public constructor that takes a Context. Any Throwable is caught, including
            // the NullPointerException raised when sClass is null, so construction of this adapter
            // never fails from here.
            utils = sClass.getConstructor(Context.class).newInstance(TranHubSdkManager.getContext());
        } catch (Throwable t) {
            // The throwable is appended to the message rather than passed as its own argument, so
            // only its toString is logged, without a stack trace.
            TranSdkLog.e(TAG, "LockPatternUtils fail" + t);
        }
        // Left null when construction failed, in which case every method passes null as the
        // receiver.
        mLockPatternUtils = utils;
    }

    @Override
    public String getString(String secureSettingKey, int userId) {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(sClass, "getString", String.class, int.class), mLockPatternUtils, secureSettingKey, userId);
        // Returns null when no String comes back.
        return res instanceof String ? (String) res : null;
    }

    @Override
    public void setString(String secureSettingKey, String value, int userId) {
        // Whatever the hidden setter returns is ignored, so a failed write is not reported to the
        // caller.
        TranDoorMan.invokeMethod(TranDoorMan.getMethod(sClass, "setString", String.class, String.class, int.class), mLockPatternUtils, secureSettingKey, value, userId);
    }

    @Override
    public int getActivePasswordQuality(int userId) {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(sClass, "getActivePasswordQuality", int.class), mLockPatternUtils, userId);
        // Falls back to 0 as the quality when no Integer comes back.
        return res instanceof Integer ? (Integer) res : 0;
    }

    @Override
    public DevicePolicyManager getDevicePolicyManager() {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(sClass, "getDevicePolicyManager"), mLockPatternUtils);
        return res instanceof DevicePolicyManager ? (DevicePolicyManager) res : null;
    }

    @Override
    public long getLockoutAttemptDeadline(int userId) {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(sClass, "getLockoutAttemptDeadline", int.class), mLockPatternUtils, userId);
        // Returns 0L when no Long comes back.
        return res instanceof Long ? (Long) res : 0L;
    }

    @Override
    public boolean getPowerButtonInstantlyLocks(int userId) {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(sClass, "getPowerButtonInstantlyLocks", int.class), mLockPatternUtils, userId);
        return res instanceof Boolean ? (Boolean) res : false;
    }

    @Override
    public boolean isSecure(int userId) {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(sClass, "isSecure", int.class), mLockPatternUtils, userId);
        // A missing answer reads as false, meaning not secure.
        return res instanceof Boolean ? (Boolean) res : false;
    }
}
