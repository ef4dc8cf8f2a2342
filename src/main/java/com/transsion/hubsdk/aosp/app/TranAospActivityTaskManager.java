/*
 * Implements the activity task manager adapter on stock Android by calling hidden
 * android.app.ActivityTaskManager methods found by name through TranDoorMan. Task lists, recent
 * tasks, task and root task removal, and the recent task limit go either to the getInstance
 * singleton fetched by getAtm or to static methods with a null target. getHardwareBuffer chains
 * through the service proxy and a task snapshot, and getTopActivityComponent builds on getTasks.
 * The remaining methods log a warning under TAG and, where they return anything, hand back a fixed
 * default such as null, 0, false or an empty list. Results pass an instanceof check, so null or
 * mistyped results also become defaults.
 */
package com.transsion.hubsdk.aosp.app;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.graphics.Rect;
import android.hardware.HardwareBuffer;
import android.os.Bundle;
import android.view.SurfaceControl;

import com.transsion.hubsdk.api.app.ITranActivityController;
import com.transsion.hubsdk.api.app.TranActivityTaskManager;
import com.transsion.hubsdk.api.app.TranRootTaskInfo;
import com.transsion.hubsdk.common.reflect.TranDoorMan;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.interfaces.app.ITranActivityTaskManagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity task manager calls on stock Android; the maker-only multi-window calls answer their defaults.
 */
public class TranAospActivityTaskManager implements ITranActivityTaskManagerAdapter {
    private static final String TAG = TranAospActivityTaskManager.class.getSimpleName();
    /**
     * Resolved once when the class loads and shared by every call here that reaches the platform
     * task manager, whether through getAtm or a static method.
     */
    private static final Class<?> sClass = TranDoorMan.getClass("android.app.ActivityTaskManager");

    /**
     * Gets the ActivityTaskManager singleton from its static getInstance with a null target; it is
     * fetched again on every call instead of being cached.
     */
    private static Object getAtm() {
        return TranDoorMan.invokeMethod(TranDoorMan.getMethod(sClass, "getInstance"), null);
    }

    @Override
    public List<ActivityManager.RunningTaskInfo> getTasks(int maxNum, boolean filterOnlyVisibleRecents, boolean keepIntentExtra) {
        // Arguments go in the order maxNum, filterOnlyVisibleRecents, keepIntentExtra, matching
        // the looked-up (int, boolean, boolean) signature.
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(sClass, "getTasks", int.class, boolean.class, boolean.class), getAtm(), maxNum, filterOnlyVisibleRecents, keepIntentExtra);
        // Anything but a List, such as null, becomes a new empty list, so the result is never
        // null; the raw cast does not check element types.
        return res instanceof List ? (List) res : new ArrayList<>();
    }

    @Override
    public List<ActivityManager.RecentTaskInfo> getRecentTasks(int maxNum, int flags, int userId) {
        // Same pattern for recent tasks: maxNum, flags and userId are forwarded as three ints in
        // that order.
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(sClass, "getRecentTasks", int.class, int.class, int.class), getAtm(), maxNum, flags, userId);
        return res instanceof List ? (List) res : new ArrayList<>();
    }

    @Override
    public boolean removeTask(int taskId) {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(sClass, "removeTask", int.class), getAtm(), taskId);
        // A null or non-Boolean result reports false, the same answer as a removal the platform
        // turned down.
        return res instanceof Boolean ? (Boolean) res : false;
    }

    @Override
    public String getFocusedWinPkgName() {
        // No stock counterpart is called; the method logs under TAG and answers null, so callers
        // must expect a null package name.
        TranSdkLog.w(TAG, "getFocusedWinPkgName is not supported on this platform");
        return null;
    }

    @Override
    public int getStackInfoTaskId(String pkgName) {
        // Logs and answers 0 for any package name, including null.
        TranSdkLog.w(TAG, "getStackInfoTaskId is not supported on this platform");
        return 0;
    }

    @Override
    public int getPackageUserId(String pkgName) {
        // Fixed answer 0 whatever the package.
        TranSdkLog.w(TAG, "getPackageUserId is not supported on this platform");
        return 0;
    }

    @Override
    public int getTaskIdByPkg(String pkgName) {
        // Fixed answer 0; no task lookup happens.
        TranSdkLog.w(TAG, "getTaskIdByPkg is not supported on this platform");
        return 0;
    }

    @Override
    public int getTaskOrientation(int taskId) {
        // Fixed answer 0 for every task id.
        TranSdkLog.w(TAG, "getTaskOrientation is not supported on this platform");
        return 0;
    }

    @Override
    public void updateZBoostTaskIdWhenToSplit(int taskId) {
        // Logs only; the task id is not used.
        TranSdkLog.w(TAG, "updateZBoostTaskIdWhenToSplit is not supported on this platform");
    }

    @Override
    public boolean isTheMainScreen(String packageName, String activityName) {
        // Both names are ignored and false is returned.
        TranSdkLog.w(TAG, "isTheMainScreen is not supported on this platform");
        return false;
    }

    @Override
    public boolean hasMultiWindow() {
        // Reports no multi-window support through this call, in line with isSupportMultiWindow
        // below.
        TranSdkLog.w(TAG, "hasMultiWindow is not supported on this platform");
        return false;
    }

    @Override
    public ComponentName getTopActivityComponent() {
        // Asks for at most one running task with no filtering and no intent extras. getTasks never
        // returns null, so isEmpty is the only guard needed: an empty list gives null, and one
        // task gives its topActivity, which may itself be null.
        List<ActivityManager.RunningTaskInfo> tasks = getTasks(1, false, false);
        return tasks.isEmpty() ? null : tasks.get(0).topActivity;
    }

    @Override
    public int getMaxRecentTasksStatic() {
        // getMaxRecentTasksStatic is static, so no getAtm call is made and the target is null; a
        // non-Integer result gives 0.
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(sClass, "getMaxRecentTasksStatic"), null);
        return res instanceof Integer ? (Integer) res : 0;
    }

    @Override
    public boolean isSupportMultiWindow() {
        TranSdkLog.w(TAG, "isSupportMultiWindow is not supported on this platform");
        return false;
    }

    @Override
    public void setStartInMultiWindow(String pkgName, int uid, int iconLeft, int iconTop) {
        // Logs only; the package, uid and icon position are dropped.
        TranSdkLog.w(TAG, "setStartInMultiWindow is not supported on this platform");
    }

    @Override
    public void setStartInMultiWindowAsUser(String pkgName, int uid, int iconLeft, int iconTop, int userId) {
        // Same as setStartInMultiWindow, with the userId also ignored.
        TranSdkLog.w(TAG, "setStartInMultiWindowAsUser is not supported on this platform");
    }

    @Override
    public int getGivenPkgWindowMode(String pkgName) {
        TranSdkLog.w(TAG, "getGivenPkgWindowMode is not supported on this platform");
        // Fixed window mode 0 for any package.
        return 0;
    }

    @Override
    public boolean getNeedExit(String pkgName) {
        TranSdkLog.w(TAG, "getNeedExit is not supported on this platform");
        return false;
    }

    @Override
    public boolean getVideoNotFullscreen(String pkgName) {
        TranSdkLog.w(TAG, "getVideoNotFullscreen is not supported on this platform");
        return false;
    }

    @Override
    public void startCurrentAppInMultiWindow(boolean switchMode, int userId) {
        // Logs only; nothing is started.
        TranSdkLog.w(TAG, "startCurrentAppInMultiWindow is not supported on this platform");
    }

    @Override
    public boolean isIMEShowing() {
        // Always false here, whatever the input method state.
        TranSdkLog.w(TAG, "isIMEShowing is not supported on this platform");
        return false;
    }

    @Override
    public boolean inMultiWindowMode() {
        TranSdkLog.w(TAG, "inMultiWindowMode is not supported on this platform");
        return false;
    }

    @Override
    public boolean isSplitScreen() {
        // isSplitScreen, isPinnedMode and isSecureWindow all answer false with no platform query.
        TranSdkLog.w(TAG, "isSplitScreen is not supported on this platform");
        return false;
    }

    @Override
    public boolean isPinnedMode() {
        TranSdkLog.w(TAG, "isPinnedMode is not supported on this platform");
        return false;
    }

    @Override
    public boolean isSecureWindow() {
        TranSdkLog.w(TAG, "isSecureWindow is not supported on this platform");
        return false;
    }

    @Override
    public Bundle getMultiWindowParams(String packageName) {
        // Returns null rather than an empty Bundle, so callers must check before reading keys.
        TranSdkLog.w(TAG, "getMultiWindowParams is not supported on this platform");
        return null;
    }

    @Override
    public void setActivityController(ITranActivityController activityController, boolean imAMonkey) {
        // Logs only; the controller is not registered, so it gets no callbacks through this
        // adapter.
        TranSdkLog.w(TAG, "setActivityController is not supported on this platform");
    }

    @Override
    public List<String> getMultiWindowBlackList() {
        TranSdkLog.w(TAG, "getMultiWindowBlackList is not supported on this platform");
        // Unlike the other unsupported getters, this one returns a fresh empty list instead of
        // null.
        return new ArrayList<>();
    }

    @Override
    public String getMultiDisplayAreaTopPackageV4(int activityType, int windowMode) {
        TranSdkLog.w(TAG, "getMultiDisplayAreaTopPackageV4 is not supported on this platform");
        // No package lookup; null for every activity type and window mode.
        return null;
    }

    @Override
    public ActivityManager.RunningTaskInfo getTopTask(final int activityType) {
        TranSdkLog.w(TAG, "getTopTask is not supported on this platform");
        // null for every activity type; no platform call is made.
        return null;
    }

    @Override
    public ActivityManager.RunningTaskInfo getMultiWinTopTask(int activityType, int windowMode) {
        TranSdkLog.w(TAG, "getMultiWinTopTask is not supported on this platform");
        return null;
    }

    @Override
    public int getGivenPkgWindowModeForCls(String pkgName, String clsName) {
        TranSdkLog.w(TAG, "getGivenPkgWindowModeForCls is not supported on this platform");
        // Fixed mode 0, as in getGivenPkgWindowMode.
        return 0;
    }

    @Override
    public void setMultiWindowParams(Bundle bundle) {
        TranSdkLog.w(TAG, "setMultiWindowParams is not supported on this platform");
    }

    @Override
    public void removeRootTasksInWindowingModes(int[] windowingModes) {
        // A real call on the getAtm instance; the int array travels as one argument matching
        // int[].class, and any return value is discarded.
        TranDoorMan.invokeMethod(TranDoorMan.getMethod(sClass, "removeRootTasksInWindowingModes", int[].class), getAtm(), windowingModes);
    }

    @Override
    public void setMuteStateV4(boolean z, int windowMode) {
        // Logs only; the mute flag is not stored, so getMuteStateV4 answers false even after a
        // call with true.
        TranSdkLog.w(TAG, "setMuteStateV4 is not supported on this platform");
    }

    @Override
    public boolean getMuteStateV4(int windowMode) {
        TranSdkLog.w(TAG, "getMuteStateV4 is not supported on this platform");
        return false;
    }

    @Override
    public SurfaceControl getDefaultRootLeash() {
        // No leash is created; null is returned.
        TranSdkLog.w(TAG, "getDefaultRootLeash is not supported on this platform");
        return null;
    }

    @Override
    public void setTbSpecialLayerState(boolean hidden, int activityType) {
        TranSdkLog.w(TAG, "setTbSpecialLayerState is not supported on this platform");
    }

    @Override
    public SurfaceControl getDragAndZoomBgLeash(int w, int h, int x, int y, boolean show) {
        // The size, position and show flag are ignored; null is returned.
        TranSdkLog.w(TAG, "getDragAndZoomBgLeash is not supported on this platform");
        return null;
    }

    @Override
    public Rect getTaskBounds(int taskId) {
        // Bounds are not looked up; null for any task id.
        TranSdkLog.w(TAG, "getTaskBounds is not supported on this platform");
        return null;
    }

    @Override
    public void setFinishFixedRotationWithTransaction(SurfaceControl leash, float[] matrix, float[] vecs, int value) {
        // Logs only; the leash, matrix and vectors are not applied, so
        // clearFinishFixedRotationWithTransaction has nothing to undo.
        TranSdkLog.w(TAG, "setFinishFixedRotationWithTransaction is not supported on this platform");
    }

    @Override
    public void clearFinishFixedRotationWithTransaction() {
        TranSdkLog.w(TAG, "clearFinishFixedRotationWithTransaction is not supported on this platform");
    }

    @Override
    public String getMultiWindowVersion() {
        TranSdkLog.w(TAG, "getMultiWindowVersion is not supported on this platform");
        // Returns a null version string on stock Android.
        return null;
    }

    @Override
    public boolean activityInMultiWindow(String pkgName) {
        TranSdkLog.w(TAG, "activityInMultiWindow is not supported on this platform");
        return false;
    }

    @Override
    public void reparentActivity(int taskId, int display, boolean onTop) {
        // Logs only; the task stays where it is.
        TranSdkLog.w(TAG, "reparentActivity is not supported on this platform");
    }

    @Override
    public void hookSetMultiWindowDefaultRectResult(android.graphics.Rect rect) {
        TranSdkLog.w(TAG, "hookSetMultiWindowDefaultRectResult is not supported on this platform");
    }

    @Override
    public void hookShowBlurLayerFinish() {
        TranSdkLog.w(TAG, "hookShowBlurLayerFinish is not supported on this platform");
    }

    @Override
    public void addAnimationIconLayer(SurfaceControl surface) {
        // Logs only; the surface is not added, and removeAnimationIconLayer likewise does nothing.
        TranSdkLog.w(TAG, "addAnimationIconLayer is not supported on this platform");
    }

    @Override
    public void removeAnimationIconLayer(SurfaceControl surface) {
        TranSdkLog.w(TAG, "removeAnimationIconLayer is not supported on this platform");
    }

    @Override
    public boolean taskInMultiWindowById(int taskId) {
        TranSdkLog.w(TAG, "taskInMultiWindowById is not supported on this platform");
        return false;
    }

    @Override
    public android.graphics.Rect hookGetMultiWindowDefaultRect(int displayId) {
        // null rectangle for any display id.
        TranSdkLog.w(TAG, "hookGetMultiWindowDefaultRect is not supported on this platform");
        return null;
    }

    @Override
    public void hookStartMultiWindow(int launchTaskId, Rect distRect, TranActivityTaskManager.TranWindowContainerTransactionCallback transactionCallback) {
        // Logs only; the callback is never invoked.
        TranSdkLog.w(TAG, "hookStartMultiWindow is not supported on this platform");
    }

    @Override
    public void hookReparentToDefaultDisplay(int taskId, int dis) {
        TranSdkLog.w(TAG, "hookReparentToDefaultDisplay is not supported on this platform");
    }

    @Override
    public void setMultiWindowAcquireFocus(int taskId, boolean acquire) {
        TranSdkLog.w(TAG, "setMultiWindowAcquireFocus is not supported on this platform");
    }

    @Override
    public void hookStartMultiWindowAndMakeOwnAnimation(int launchTaskId, int taskId, int mode, Rect bounds, TranActivityTaskManager.TranWindowContainerTransactionCallback transactionCallback) {
        // Same as hookStartMultiWindow: no transaction is built and the callback is not called.
        TranSdkLog.w(TAG, "hookStartMultiWindowAndMakeOwnAnimation is not supported on this platform");
    }

    @Override
    public void hookStartActivityResult(int result, android.graphics.Rect distRect) {
        TranSdkLog.w(TAG, "hookStartActivityResult is not supported on this platform");
    }

    @Override
    public void boostSceneEnd(int taskPriority) {
        // boostSceneEnd and boostSceneStart both only log; taskPriority is unused.
        TranSdkLog.w(TAG, "boostSceneEnd is not supported on this platform");
    }

    @Override
    public void boostSceneStart(int taskPriority) {
        TranSdkLog.w(TAG, "boostSceneStart is not supported on this platform");
    }

    @Override
    public TranRootTaskInfo getRootTaskInfoOnDisplay(int winMode, int activityType, int displayId) {
        TranSdkLog.w(TAG, "getRootTaskInfoOnDisplay is not supported on this platform");
        // No root task is looked up; null for any mode, type and display.
        return null;
    }

    @Override
    public HardwareBuffer getHardwareBuffer(int taskId, boolean snapshotReady) {
        // First hop: the static ActivityTaskManager.getService gives the service proxy; a null
        // proxy skips the rest and the method returns null.
        Object service = TranDoorMan.invokeMethod(TranDoorMan.getMethod(sClass, "getService"), null);
        // Second hop: getTaskSnapshot(int, boolean) is looked up on the proxy's runtime class,
        // passing taskId and snapshotReady.
        Object snapshot = service == null ? null : TranDoorMan.invokeMethod(TranDoorMan.getMethod(
                service.getClass(), "getTaskSnapshot", int.class, boolean.class), service, taskId,
                snapshotReady);
        // Third hop: the snapshot's getHardwareBuffer. Example: for a task with no snapshot,
        // snapshot is null, res stays null and null is returned; only a real HardwareBuffer gets
        // through the instanceof check.
        Object res = snapshot == null ? null : TranDoorMan.invokeMethod(TranDoorMan.getMethod(
                snapshot.getClass(), "getHardwareBuffer"), snapshot);
        return res instanceof HardwareBuffer ? (HardwareBuffer) res : null;
    }

    @Override
    public void setConnectBlackListToSystem(List<String> packageList) {
        // This setter and the three below it only log; no list or config reaches the system.
        TranSdkLog.w(TAG, "setConnectBlackListToSystem is not supported on this platform");
    }

    @Override
    public void setMultiWindowBlackListToSystem(List<String> packageList) {
        TranSdkLog.w(TAG, "setMultiWindowBlackListToSystem is not supported on this platform");
    }

    @Override
    public void setMultiWindowConfigToSystem(String packageList, List<String> callingMultiPkg) {
        TranSdkLog.w(TAG, "setMultiWindowConfigToSystem is not supported on this platform");
    }

    @Override
    public void setMultiWindowWhiteListToSystem(List<String> packageList) {
        TranSdkLog.w(TAG, "setMultiWindowWhiteListToSystem is not supported on this platform");
    }

    @Override
    public boolean isKeyguardLocking() {
        // Always false, whatever the keyguard state.
        TranSdkLog.w(TAG, "isKeyguardLocking is not supported on this platform");
        return false;
    }
}
