/*
 * Implements the activity manager adapter on stock Android in three ways. Public ActivityManager
 * methods are called directly on the manager taken from the SDK context at construction. Other
 * methods, fields and classes are looked up by name, and each result is checked by type and
 * replaced by a default when it does not match. Calls with no stock counterpart only log a warning
 * and return false, 0 or an empty list. A returned 0, false or null can therefore mean either the
 * real value or a lookup that failed.
 */
package com.transsion.hubsdk.aosp.app;

import android.app.ActivityManager;
import android.app.TaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.IBinder;

import com.transsion.hubsdk.TranHubSdkManager;
import com.transsion.hubsdk.api.app.TranActivityManager;
import com.transsion.hubsdk.api.app.TranTaskStackListener;
import com.transsion.hubsdk.api.app.TranUserSwitchObserver;
import com.transsion.hubsdk.common.reflect.TranDoorMan;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.interfaces.app.ITranActivityManagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity manager calls on stock Android; the maker-only calls answer their defaults.
 */
public class TranAospActivityManager implements ITranActivityManagerAdapter {
    private static final String TAG = TranAospActivityManager.class.getSimpleName();
    /**
     * Taken once in the constructor, so the SDK context must be available before the first
     * instance is built.
     */
    private final ActivityManager mActivityManager;

    public TranAospActivityManager() {
        mActivityManager = (ActivityManager) TranHubSdkManager.getContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
    }

    @Override
    public boolean isLowRamDeviceStatic() {
        // A static method, so the call has no target.
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(ActivityManager.class,
                "isLowRamDeviceStatic"), null);
        return res instanceof Boolean ? (Boolean) res : false;
    }

    @Override
    public void forceStopPackage(String packageName) {
        // An instance method, so it is invoked on the held manager; its result is not read.
        TranDoorMan.invokeMethod(TranDoorMan.getMethod(ActivityManager.class, "forceStopPackage",
                String.class), mActivityManager, packageName);
    }

    @Override
    public void startTNE(String str, long callingUid, int flag, final String extra) {
        // Only logs; each call with no stock counterpart follows this pattern and returns its
        // type's default.
        TranSdkLog.w(TAG, "startTNE is not supported on this platform");
    }

    @Override
    public void toggleFreeformWindowingMode(int taskId) {
        TranSdkLog.w(TAG, "toggleFreeformWindowingMode is not supported on this platform");
    }

    @Override
    public int getLockTaskModeState() {
        // A public ActivityManager method, called directly.
        return mActivityManager.getLockTaskModeState();
    }

    @Override
    public void unRegisterProcessObserver(TranActivityManager.ITranProcessObserverInner processObserver) {
        // Stock observers are hidden binder classes that reflection cannot subclass.
        TranSdkLog.w(TAG, "unRegisterProcessObserver is not supported on this platform");
    }

    @Override
    public void backgroundAllowlistUid(int appUid) {
        // Fetches the system activity service through the static getService, then looks the method
        // up on that object's runtime class; with no service, the call is skipped.
        Object service = TranDoorMan.invokeMethod(TranDoorMan.getMethod(ActivityManager.class, "getService"), null);
        if (service != null) {
            TranDoorMan.invokeMethod(TranDoorMan.getMethod(service.getClass(), "backgroundAllowlistUid", int.class), service, appUid);
        }
    }

    @Override
    public void setCurrentActivityKeepAwake() {
        TranSdkLog.w(TAG, "setCurrentActivityKeepAwake is not supported on this platform");
    }

    @Override
    public boolean setETControl(String packageName, boolean enable) {
        TranSdkLog.w(TAG, "setETControl is not supported on this platform");
        return false;
    }

    @Override
    public void registerTaskStackListener(TranTaskStackListener listener) {
        // Stock observers are hidden binder classes that reflection cannot subclass.
        TranSdkLog.w(TAG, "registerTaskStackListener is not supported on this platform");
    }

    @Override
    public void unregisterTaskStackListener(TranTaskStackListener listener) {
        // Stock observers are hidden binder classes that reflection cannot subclass.
        TranSdkLog.w(TAG, "unregisterTaskStackListener is not supported on this platform");
    }

    @Override
    public int getTopActivityType(ActivityManager.RunningTaskInfo info) {
        // The field is declared on TaskInfo, the superclass of RunningTaskInfo, so the lookup is
        // made there and read from the given task.
        Object res = TranDoorMan.getFieldValue(TranDoorMan.getField(TaskInfo.class, "topActivityType"), info);
        return res instanceof Integer ? (Integer) res : 0;
    }

    @Override
    public void registerUserSwitchObserver(TranUserSwitchObserver uso, String name) {
        // Stock observers are hidden binder classes that reflection cannot subclass.
        TranSdkLog.w(TAG, "registerUserSwitchObserver is not supported on this platform");
    }

    @Override
    public int getUserId(ActivityManager.RunningTaskInfo lastTask) {
        Object res = TranDoorMan.getFieldValue(TranDoorMan.getField(TaskInfo.class, "userId"), lastTask);
        return res instanceof Integer ? (Integer) res : 0;
    }

    @Override
    public boolean isVisible(ActivityManager.RunningTaskInfo lastTask) {
        Object res = TranDoorMan.getFieldValue(TranDoorMan.getField(TaskInfo.class, "isVisible"), lastTask);
        // False when the field is missing as well as when the task is not visible.
        return res instanceof Boolean ? (Boolean) res : false;
    }

    @Override
    public int getWindowingMode(ActivityManager.RunningTaskInfo lastTask) {
        // getWindowingMode is a method on TaskInfo rather than a field, so it is invoked instead
        // of read.
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(TaskInfo.class,
                "getWindowingMode"), lastTask);
        return res instanceof Integer ? (Integer) res : 0;
    }

    @Override
    public boolean inMultiWindowMode(int windowMode) {
        // WindowConfiguration is loaded by class name, and its static inMultiWindowMode is called
        // with no target.
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(
                TranDoorMan.getClass("android.app.WindowConfiguration"), "inMultiWindowMode", int.class),
                null, windowMode);
        return res instanceof Boolean ? (Boolean) res : false;
    }

    @Override
    public List<String> getCleanProtectList() {
        TranSdkLog.w(TAG, "getCleanProtectList is not supported on this platform");
        // A fresh empty list each call, so the caller may change it.
        return new ArrayList<>();
    }

    @Override
    public boolean setCleanProtect(String pkgName, boolean isProtect) {
        TranSdkLog.w(TAG, "setCleanProtect is not supported on this platform");
        return false;
    }

    @Override
    public ActivityInfo getTopActivityInfo() {
        Class<?> clazz = TranDoorMan.getClass("android.app.ActivityTaskManager");
        // Gets the task manager singleton, asks for at most one task and reads topActivityInfo
        // from the first; a missing manager, an empty list or a value that is not an ActivityInfo
        // all give null.
        Object atm = TranDoorMan.invokeMethod(TranDoorMan.getMethod(clazz, "getInstance"), null);
        Object tasks = atm == null ? null : TranDoorMan.invokeMethod(TranDoorMan.getMethod(clazz,
                "getTasks", int.class), atm, 1);
        if (tasks instanceof List && !((List<?>) tasks).isEmpty()) {
            Object res = TranDoorMan.getFieldValue(TranDoorMan.getField(TaskInfo.class, "topActivityInfo"),
                    ((List<?>) tasks).get(0));
            return res instanceof ActivityInfo ? (ActivityInfo) res : null;
        }
        return null;
    }

    @Override
    public int getDisplayId(ActivityManager.RunningTaskInfo lastTask) {
        // The task's display id, or 0 when the field cannot be read.
        Object res = TranDoorMan.getFieldValue(TranDoorMan.getField(TaskInfo.class, "displayId"), lastTask);
        return res instanceof Integer ? (Integer) res : 0;
    }

    @Override
    public ComponentName getRealActivity(ActivityManager.RunningTaskInfo task) {
        // The task's realActivity field, or null when it is missing or of another type.
        Object res = TranDoorMan.getFieldValue(TranDoorMan.getField(TaskInfo.class, "realActivity"), task);
        return res instanceof ComponentName ? (ComponentName) res : null;
    }

    @Override
    public boolean startUserInBackground(int userId) {
        Object service = TranDoorMan.invokeMethod(TranDoorMan.getMethod(ActivityManager.class, "getService"), null);
        // The same service lookup as backgroundAllowlistUid; a null service or a result that is
        // not a Boolean gives false.
        Object res = service == null ? null : TranDoorMan.invokeMethod(TranDoorMan.getMethod(service.getClass(), "startUserInBackground", int.class), service, userId);
        return res instanceof Boolean ? (Boolean) res : false;
    }

    @Override
    public int getCurrentUser() {
        // A static call; 0 comes back when the lookup fails.
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(ActivityManager.class,
                "getCurrentUser"), null);
        return res instanceof Integer ? (Integer) res : 0;
    }

    @Override
    public void doClean(int userId, List<String> appsToKeep) {
        TranSdkLog.w(TAG, "doClean is not supported on this platform");
    }

    @Override
    public boolean isRequestChangeParams(String packageName, String deviceInfo) {
        TranSdkLog.w(TAG, "isRequestChangeParams is not supported on this platform");
        return false;
    }

    @Override
    public Configuration getConfigurationExt(ActivityManager.RunningTaskInfo info) {
        // The task's configuration field, or null when it cannot be read.
        Object res = TranDoorMan.getFieldValue(TranDoorMan.getField(TaskInfo.class, "configuration"), info);
        return res instanceof Configuration ? (Configuration) res : null;
    }

    @Override
    public void hookDisturbStatus(int disturbStatus) {
        TranSdkLog.w(TAG, "hookDisturbStatus is not supported on this platform");
    }

    @Override
    public void registerProcessObserver(TranActivityManager.ITranProcessObserverInner processObserver) {
        // Stock observers are hidden binder classes that reflection cannot subclass.
        TranSdkLog.w(TAG, "registerProcessObserver is not supported on this platform");
    }

    @Override
    public boolean isInLockTaskMode() {
        return mActivityManager.isInLockTaskMode();
    }

    @Override
    public boolean clearApplicationUserData(String packageName, TranAospActivityManagerExt.ITranPackageDataObserverExtInner observerInner) {
        // The result is reported through the return value; the stock observer is a hidden binder
        // class, so none is passed.
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(ActivityManager.class,
                "clearApplicationUserData", String.class,
                TranDoorMan.getClass("android.content.pm.IPackageDataObserver")), mActivityManager,
                packageName, null);
        return res instanceof Boolean ? (Boolean) res : false;
    }

    @Override
    public int getLaunchedFromUid(IBinder activityToken) {
        // Loads ActivityClient by name and asks its singleton which uid launched the activity with
        // this token.
        Object client = TranDoorMan.invokeMethod(TranDoorMan.getMethod(
                TranDoorMan.getClass("android.app.ActivityClient"), "getInstance"), null);
        Object res = client == null ? null : TranDoorMan.invokeMethod(TranDoorMan.getMethod(
                client.getClass(), "getLaunchedFromUid", IBinder.class), client, activityToken);
        // Falls back to -1 rather than 0, since 0 is itself a valid uid.
        return res instanceof Integer ? (Integer) res : -1;
    }

    @Override
    public String getLaunchedFromPackage(IBinder activityToken) {
        Object client = TranDoorMan.invokeMethod(TranDoorMan.getMethod(
                TranDoorMan.getClass("android.app.ActivityClient"), "getInstance"), null);
        Object res = client == null ? null : TranDoorMan.invokeMethod(TranDoorMan.getMethod(
                client.getClass(), "getLaunchedFromPackage", IBinder.class), client, activityToken);
        // Null when the client, the method or a String result is missing.
        return res instanceof String ? (String) res : null;
    }
}
