/*
 * Declares an adapter over activity-manager operations: force-stopping packages and clearing their
 * data, user queries and background starts, lock task state, clean-protect lists, and accessors
 * over a RunningTaskInfo. It also registers process, task-stack and user-switch observers.
 * registerProcessObserver is matched by unRegisterProcessObserver and registerTaskStackListener by
 * unregisterTaskStackListener, while registerUserSwitchObserver has no unregister counterpart
 * here.
 */
package com.transsion.hubsdk.interfaces.app;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.IBinder;

import com.transsion.hubsdk.aosp.app.TranAospActivityManagerExt;
import com.transsion.hubsdk.api.app.TranActivityManager;
import com.transsion.hubsdk.api.app.TranTaskStackListener;
import com.transsion.hubsdk.api.app.TranUserSwitchObserver;

import java.util.List;

public interface ITranActivityManagerAdapter {
    boolean isLowRamDeviceStatic();

    void forceStopPackage(String packageName);

    void startTNE(String str, long callingUid, int flag, final String extra);

    /**
     * Toggles freeform windowing mode for the given task.
     * @param taskId the task id
     */
    void toggleFreeformWindowingMode(int taskId);
    int getLockTaskModeState();

    void unRegisterProcessObserver(TranActivityManager.ITranProcessObserverInner processObserver);

    void backgroundAllowlistUid(int appUid);

    void setCurrentActivityKeepAwake();

    boolean setETControl(String packageName, boolean enable);

    void registerTaskStackListener(TranTaskStackListener listener);
    void unregisterTaskStackListener(TranTaskStackListener listener);
    int getTopActivityType(ActivityManager.RunningTaskInfo info);

    void registerUserSwitchObserver(TranUserSwitchObserver uso, String name);

    /**
     * This getter and the ones below that take a RunningTaskInfo each return a single value from
     * that task snapshot, so task fields are read through the adapter.
     */
    int getUserId(ActivityManager.RunningTaskInfo lastTask);

    boolean isVisible(ActivityManager.RunningTaskInfo lastTask);

    int getWindowingMode(ActivityManager.RunningTaskInfo lastTask);

    /**
     * Takes a windowing mode int, such as one returned by getWindowingMode, rather than a task.
     */
    boolean inMultiWindowMode(int windowMode);

    List<String> getCleanProtectList();

    boolean setCleanProtect(String pkgName, boolean isProtect);

    ActivityInfo getTopActivityInfo();

    int getDisplayId(ActivityManager.RunningTaskInfo lastTask);

    ComponentName getRealActivity(ActivityManager.RunningTaskInfo task);

    boolean startUserInBackground(int userId);

    int getCurrentUser();

    void doClean(int userId, List<String> appsToKeep);

    boolean isRequestChangeParams(String packageName, String deviceInfo);


    Configuration getConfigurationExt(ActivityManager.RunningTaskInfo info);

    void hookDisturbStatus(int disturbStatus);

    void registerProcessObserver(TranActivityManager.ITranProcessObserverInner processObserver);

    boolean isInLockTaskMode();

    boolean clearApplicationUserData(String packageName, TranAospActivityManagerExt.ITranPackageDataObserverExtInner observerInner) ;

    /**
     * This method and getLaunchedFromPackage identify an activity by its token; one answers a uid,
     * the other a package name.
     */
    int getLaunchedFromUid(IBinder activityToken);

    String getLaunchedFromPackage(IBinder activityToken) ;

}
