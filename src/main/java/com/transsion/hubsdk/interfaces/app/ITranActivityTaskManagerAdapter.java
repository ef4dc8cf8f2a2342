/*
 * Declares an adapter over activity-task and window operations: listing running and recent tasks,
 * and looking up tasks and windowing modes by package or task id. It also starts, reparents and
 * configures multi-window tasks and sends black, white and connect lists to the system.
 * SurfaceControl leashes and layers for animations are handed out as well. Several start hooks
 * take a TranWindowContainerTransactionCallback as their final argument.
 */
package com.transsion.hubsdk.interfaces.app;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.graphics.Rect;
import android.hardware.HardwareBuffer;
import android.os.Bundle;
import android.view.SurfaceControl;

import com.transsion.hubsdk.api.app.ITranActivityController;
import com.transsion.hubsdk.api.app.TranActivityTaskManager;
import com.transsion.hubsdk.api.app.TranRootTaskInfo;

import java.util.List;

public interface ITranActivityTaskManagerAdapter {
    List<ActivityManager.RunningTaskInfo> getTasks(int maxNum, boolean filterOnlyVisibleRecents,
                                                   boolean keepIntentExtra);
    List<ActivityManager.RecentTaskInfo> getRecentTasks(int maxNum, int flags,
                                                        int userId);
    boolean removeTask(int taskId);

    String getFocusedWinPkgName();
    /**
     * This lookup and the next two map a package name to an int: a stack's task id, the package's
     * user id, and a task id.
     */
    int getStackInfoTaskId(String pkgName);
    int getPackageUserId(String pkgName);
    int getTaskIdByPkg(String pkgName);
    int getTaskOrientation(int taskId);
    void updateZBoostTaskIdWhenToSplit(int taskId);

    boolean isTheMainScreen(String packageName, String activityName);
    boolean hasMultiWindow();
    ComponentName getTopActivityComponent();
    int getMaxRecentTasksStatic();
    boolean isSupportMultiWindow();
    /**
     * setStartInMultiWindowAsUser takes the same arguments plus a userId; iconLeft and iconTop
     * give an on-screen position.
     */
    void setStartInMultiWindow(String pkgName, int uid, int iconLeft,
                               int iconTop);
    void setStartInMultiWindowAsUser(String pkgName, int uid, int iconLeft,
                                     int iconTop, int userId);
    int getGivenPkgWindowMode(String pkgName);
    boolean getNeedExit(String pkgName);
    boolean getVideoNotFullscreen(String pkgName);
    void startCurrentAppInMultiWindow(boolean switchMode, int userId);
    boolean isIMEShowing();

    boolean inMultiWindowMode();
    boolean isSplitScreen();
    boolean isPinnedMode();
    boolean isSecureWindow();
    Bundle getMultiWindowParams(String packageName);
    void setActivityController(ITranActivityController activityController,
                               boolean imAMonkey);
    List<String> getMultiWindowBlackList();

    /**
     * This method and getMultiWinTopTask both take an activity type and a windowing mode; one
     * yields the top package name, the other the top RunningTaskInfo.
     */
    String getMultiDisplayAreaTopPackageV4(int activityType, int windowMode);

    ActivityManager.RunningTaskInfo getTopTask(final int activityType);

    ActivityManager.RunningTaskInfo getMultiWinTopTask(int activityType, int windowMode);

    int getGivenPkgWindowModeForCls(String pkgName, String clsName);
    void setMultiWindowParams(Bundle bundle);
    /**
     * Takes an array, so several windowing modes can be passed in one call.
     */
    void removeRootTasksInWindowingModes(int[] windowingModes);

    /**
     * Mute state is set and read per windowing mode, with getMuteStateV4 taking the same mode
     * argument.
     */
    void setMuteStateV4(boolean z, int windowMode);
    boolean getMuteStateV4(int windowMode);
    SurfaceControl getDefaultRootLeash();
    void setTbSpecialLayerState(boolean hidden, int activityType);
    SurfaceControl getDragAndZoomBgLeash(int w, int h, int x, int y, boolean show);
    Rect getTaskBounds(int taskId);

    /**
     * Takes a leash together with matrix and vector arrays, while
     * clearFinishFixedRotationWithTransaction below takes no arguments.
     */
    void setFinishFixedRotationWithTransaction(SurfaceControl leash, float[] matrix, float[] vecs, int value);

    void clearFinishFixedRotationWithTransaction();

    String getMultiWindowVersion();
    boolean activityInMultiWindow(String pkgName);
    void reparentActivity(int taskId, int display, boolean onTop);
    void hookSetMultiWindowDefaultRectResult(android.graphics.Rect rect);
    void hookShowBlurLayerFinish();

    /**
     * addAnimationIconLayer and removeAnimationIconLayer take the same SurfaceControl type, so a
     * caller needs the reference it added in order to remove it.
     */
    void addAnimationIconLayer(SurfaceControl surface);
    void removeAnimationIconLayer(SurfaceControl surface);
    boolean taskInMultiWindowById(int taskId);
    android.graphics.Rect hookGetMultiWindowDefaultRect(int displayId);

    /**
     * Both multi-window start hooks take a launch task id, a Rect and a
     * TranWindowContainerTransactionCallback; hookStartMultiWindowAndMakeOwnAnimation also takes a
     * second task id and a mode.
     */
    void hookStartMultiWindow(int launchTaskId, Rect distRect, TranActivityTaskManager.TranWindowContainerTransactionCallback transactionCallback);

    void hookReparentToDefaultDisplay(int taskId, int dis);
    void setMultiWindowAcquireFocus(int taskId, boolean acquire);

    void hookStartMultiWindowAndMakeOwnAnimation(int launchTaskId, int taskId, int mode, Rect bounds, TranActivityTaskManager.TranWindowContainerTransactionCallback transactionCallback);
    void hookStartActivityResult(int result, android.graphics.Rect distRect);

    /**
     * boostSceneEnd and boostSceneStart share a taskPriority argument and are declared as a pair.
     */
    void boostSceneEnd(int taskPriority);
    void boostSceneStart(int taskPriority);

    TranRootTaskInfo getRootTaskInfoOnDisplay(int winMode, int activityType, int displayId);
    HardwareBuffer getHardwareBuffer(int taskId, boolean snapshotReady);

    /**
     * Each of these four pushes a list to the system, except that setMultiWindowConfigToSystem
     * takes its package list as one String plus a list of calling packages.
     */
    void setConnectBlackListToSystem(List<String> packageList);
    void setMultiWindowBlackListToSystem(List<String> packageList);
    void setMultiWindowConfigToSystem(String packageList, List<String> callingMultiPkg);
    void setMultiWindowWhiteListToSystem(List<String> packageList);

    boolean isKeyguardLocking();
}
