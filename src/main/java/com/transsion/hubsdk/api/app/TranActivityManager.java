package com.transsion.hubsdk.api.app;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.IBinder;

import androidx.annotation.NonNull;

import com.transsion.hubsdk.aosp.app.TranAospActivityManager;
import com.transsion.hubsdk.aosp.app.TranAospActivityManagerExt;
import com.transsion.hubsdk.common.annotation.TranLevel;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.common.version.TranVersion;
import com.transsion.hubsdk.core.app.TranThubActivityManager;
import com.transsion.hubsdk.interfaces.app.ITranActivityManagerAdapter;

import java.util.List;

/**
 * Facade whose public methods each name the lowest core version that supports them and forward to
 * whichever adapter getService returns for that version.
 */
public class TranActivityManager {
    private static final String TAG = TranActivityManager.class.getSimpleName();
    private static final String EXCEPTION_TEXT = "taskInfo cannot be null";
    public static final String PACKAGE_NAME_ARGUMENT_EXCEPTION = "package name should not be null";
    private TranAospActivityManager mAospService;
    private TranThubActivityManager mThubService;

    public interface ITranProcessObserverInner {
        /**
         * Called when the foreground activities in a process have changed.
         *
         * @param pid the pid of the process whose foreground activities have changed
         * @param uid the uid of the process whose foreground activities have changed
         * @param foregroundActivities the foreground activities state of the process
         */
        void onForegroundActivitiesChanged(int pid, int uid, boolean foregroundActivities);

        /**
         * Called when the foreground services in a process have changed.
         *
         * @param pid the pid of the process whose foreground services have changed
         * @param uid the uid of the process whose foreground services have changed
         * @param serviceTypes the new foreground service types of the process
         */
        void onForegroundServicesChanged(int pid, int uid, int serviceTypes);

        /**
         * Called when a process has died.
         *
         * @param pid the pid of the process that died
         * @param uid the uid of the process that died
         */
        void onProcessDied(int pid, int uid);
    }

    /**
     * @hide
     */
    @TranLevel(level = 1)
    public ActivityInfo getTopActivityInfo() {
        // Every forwarding method passes its own minimum version, so two methods on one object can
        // reach different backends on the same device.
        return getService(TranVersion.Core.VERSION_33111).getTopActivityInfo();
    }

    /**
     * check if it's in lock task mode.
     *
     */
    @TranLevel(level = 1)
    public boolean isInLockTaskMode() {
        return getService(TranVersion.Core.VERSION_33111).isInLockTaskMode();
    }

    /**
     * get current user id.
     *
     */
    @TranLevel(level = 1)
    public int getCurrentUser() {
        return getService(TranVersion.Core.VERSION_33111).getCurrentUser();
    }

    /**
     * Force stops the given package.
     *
     * @param packageName the package to stop
     */
    @TranLevel(level = 2)
    public void forceStopPackage(String packageName) {
        getService(TranVersion.Core.VERSION_33111).forceStopPackage(packageName);
    }

    /**
     * Starts the TNE service with the given parameters.
     */
    @TranLevel(level = 2)
    public void startTNE(String name, long exponent, int coefficient, String mode) {
        getService(TranVersion.Core.VERSION_33101).startTNE(name, exponent, coefficient, mode);
    }

    /**
     * the specified task of the activity to enter the freeform mode.
     */
    public void toggleFreeformWindowingMode(int taskId) {
        getService(TranVersion.Core.VERSION_33141).toggleFreeformWindowingMode(taskId);
    }

    /**
     * Return the original activity of the given task.
     */
    public ComponentName getRealActivity(ActivityManager.RunningTaskInfo info) {
        // Task-info accessors reject null with IllegalArgumentException before any backend is
        // chosen, so both backends see the same failure for a missing task.
        if (info != null) {
            return getService(TranVersion.Core.VERSION_33141).getRealActivity(info);
        }
        throw new IllegalArgumentException(EXCEPTION_TEXT);
    }

    /**
     * Return the display id of the given task.
     */
    public int getDisplayId(ActivityManager.RunningTaskInfo info) {
        if (info != null) {
            return getService(TranVersion.Core.VERSION_33141).getDisplayId(info);
        }
        throw new IllegalArgumentException(EXCEPTION_TEXT);
    }

    /**
     * Return the windowing mode of the given task.
     */
    public int getWindowingMode(ActivityManager.RunningTaskInfo info) {
        if (info != null) {
            return getService(TranVersion.Core.VERSION_33131).getWindowingMode(info);
        }
        throw new IllegalArgumentException(EXCEPTION_TEXT);
    }

    /**
     * Return the configuration of the given task.
     */
    public Configuration getConfigurationExt(ActivityManager.RunningTaskInfo info) {
        if (info != null) {
            return getService(TranVersion.Core.VERSION_33131).getConfigurationExt(info);
        }
        throw new IllegalArgumentException(EXCEPTION_TEXT);
    }

    /**
     * Register a listener for task stack changes.
     */
    public void registerTaskStackListener(TranTaskStackListener taskStackListener) {
        getService(TranVersion.Core.VERSION_33141).registerTaskStackListener(taskStackListener);
    }

    /**
     * Toggle the current activity to always remain awake
     */
    public void setCurrentActivityKeepAwake() {
        getService(TranVersion.Core.VERSION_33141).setCurrentActivityKeepAwake();
    }

    public boolean isRequestChangeParams(String packageName, String className) {
        return getService(TranVersion.Core.VERSION_33141).isRequestChangeParams(packageName,
                className);
    }

    /**
     * Returns whether the given task is visible.
     */
    public boolean isVisible(@NonNull ActivityManager.RunningTaskInfo runningTaskInfo) {
        // The @NonNull annotation is not enforced at run time, so the explicit check still decides
        // what a null argument does.
        if (runningTaskInfo != null) {
            return getService(TranVersion.Core.VERSION_33141).isVisible(runningTaskInfo);
        }
        throw new IllegalArgumentException(EXCEPTION_TEXT);
    }

    /**
     * @param userId user id
     *
     * @hide
     */
    public boolean startUserInBackground(int userId) {
        return getService(TranVersion.Core.VERSION_33161).startUserInBackground(userId);
    }

    public boolean isLowRamDeviceStatic() {
        return getService(TranVersion.Core.VERSION_33161).isLowRamDeviceStatic();
    }

    /**
     * Register an observer which will receive state change callbacks when top process state changes.
     *
     * @param observer The callbacks to report top process info.
     * @hide
     */
    public void registerProcessObserver(@NonNull ITranProcessObserverInner observer) {
        // Observer registration reports null as NullPointerException instead of the
        // IllegalArgumentException used for task info; callers catching one will not catch the
        // other.
        if (observer == null) {
            throw new NullPointerException("registerProcessObserver() parameter observer must not "
                    + "be null");
        }
        getService(TranVersion.Core.VERSION_33161).registerProcessObserver(observer);
    }

    /**
     * unRegister an observer which will receive state change callbacks when top process state
     * changes.
     *
     * @param observer The callbacks to report top process info.
     * @hide
     */
    public void unRegisterProcessObserver(@NonNull ITranProcessObserverInner observer) {
        if (observer == null) {
            throw new NullPointerException("unRegisterProcessObserver() parameter observer must "
                    + "not be null");
        }
        // Uses the same minimum version as registerProcessObserver, so on a given device both
        // calls reach the same backend.
        getService(TranVersion.Core.VERSION_33161).unRegisterProcessObserver(observer);
    }

    /**
     * Register an observer for user switches under the given name.
     */
    public void registerUserSwitchObserver(TranUserSwitchObserver observer,
                                           String name) {
        // Both the observer and the name are required; the message mentions only the name, but it
        // is thrown for either one being null.
        if (observer == null || name == null) {
            throw new NullPointerException("Observer name cannot be null");
        }
        getService(TranVersion.Core.VERSION_33141).registerUserSwitchObserver(observer, name);
    }

    public void backgroundAllowlistUid(final int uid) {
        getService(TranVersion.Core.VERSION_33181).backgroundAllowlistUid(uid);
    }

    public boolean setCleanProtect(String packageName, boolean enable) {
        return getService(TranVersion.Core.VERSION_33181).setCleanProtect(packageName, enable);
    }

    /**
     * Uses the same version as registerTaskStackListener, so a listener is unregistered on the
     * backend it was registered on.
     */
    public void unregisterTaskStackListener(TranTaskStackListener observer) {
        getService(TranVersion.Core.VERSION_33141).unregisterTaskStackListener(observer);
    }

    public List<String> getCleanProtectList() {
        return getService(TranVersion.Core.VERSION_33181).getCleanProtectList();
    }

    public int getLockTaskModeState() {
        return getService(TranVersion.Core.VERSION_33181).getLockTaskModeState();
    }

    public int getUserId(@NonNull ActivityManager.RunningTaskInfo runningTaskInfo) {
        if (runningTaskInfo != null) {
            return getService(TranVersion.Core.VERSION_33161).getUserId(runningTaskInfo);
        }
        throw new IllegalArgumentException(EXCEPTION_TEXT);
    }

    public boolean setETControl(String packageName, boolean control) {
        return getService(TranVersion.Core.VERSION_33141).setETControl(packageName, control);
    }

    public void doClean(int cleanType, List<String> resvList) {
        getService(TranVersion.Core.VERSION_33171).doClean(cleanType, resvList);
    }

    public void hookDisturbStatus(int status) {
        getService(TranVersion.Core.VERSION_33171).hookDisturbStatus(status);
    }

    public String getLaunchedFromPackage(IBinder iBinder) {
        return getService(TranVersion.Core.VERSION_33171).getLaunchedFromPackage(iBinder);
    }

    public int getLaunchedFromUid(IBinder iBinder) {
        return getService(TranVersion.Core.VERSION_33171).getLaunchedFromUid(iBinder);
    }

    /**
     * Unlike the other task-info accessors, this one has no null check, so a null task goes
     * straight to the backend.
     */
    public int getTopActivityType(@NonNull ActivityManager.RunningTaskInfo runningTaskInfo) {
        return getService(TranVersion.Core.VERSION_33141).getTopActivityType(runningTaskInfo);
    }

    /**
     * clear target package application user data
     */
    public boolean clearApplicationUserData(@NonNull String packageName,
                                         TranAospActivityManagerExt
                                                 .ITranPackageDataObserverExtInner observer) {
        // The package name goes through unchecked even though PACKAGE_NAME_ARGUMENT_EXCEPTION is
        // declared on this class.
        return getService(TranVersion.Core.VERSION_33181).clearApplicationUserData(packageName,
                observer);
    }

    public boolean inMultiWindowMode(int taskId) {
        return getService(TranVersion.Core.VERSION_33101).inMultiWindowMode(taskId);
    }

    /**
     * Picks the backend per call: when the integrated core reports support for minVersion, calls
     * go to the Thub implementation, otherwise to the AOSP one. Each backend is created lazily on
     * first use and reused afterwards, so one instance may hold both.
     */
    protected ITranActivityManagerAdapter getService(String minVersion) {
        ITranActivityManagerAdapter service = null;
        if (TranVersion.isIntegratedThubCore(minVersion)) {
            // Logs on every call routed through here, not only when the instance is created.
            TranSdkLog.i(TAG, "TranThubActivityManager");
            // The null check and creation are not synchronized, so concurrent first calls from
            // different threads can each build their own instance; only one of them is kept.
            if (mThubService == null) {
                mThubService = new TranThubActivityManager();
            }
            service = mThubService;
        } else {
            TranSdkLog.i(TAG, "TranAospActivityManager");
            if (mAospService == null) {
                mAospService = new TranAospActivityManager();
            }
            service = mAospService;
        }
        return service;
    }
}
