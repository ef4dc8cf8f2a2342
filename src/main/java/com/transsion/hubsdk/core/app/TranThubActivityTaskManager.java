/*
 * Wraps the maker's activity task service binder behind the task manager adapter interface,
 * covering task queries, multi-window state and hooks, surface leashes and system list updates.
 * The proxy is looked up once in the constructor; each forwarding method checks it, calls it, and
 * on RemoteException logs the method name, then falls through to a fixed default. Only
 * RemoteException is caught, so unchecked exceptions from the proxy reach the caller. Three
 * callback-taking methods log a warning and return, touching neither the proxy nor any AOSP
 * adapter. One method converts the service's root task type into the API's type, and tests swap
 * the proxy through setService.
 */
package com.transsion.hubsdk.core.app;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Rect;
import android.hardware.HardwareBuffer;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.SurfaceControl;

import androidx.annotation.VisibleForTesting;

import com.transsion.hubsdk.TranServiceManager;
import com.transsion.hubsdk.api.app.ITranActivityController;
import com.transsion.hubsdk.api.app.TranActivityTaskManager;
import com.transsion.hubsdk.api.app.TranRootTaskInfo;
import com.transsion.hubsdk.app.ITranActivityTaskManager;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.interfaces.app.ITranActivityTaskManagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Core adapter for task and multi-window calls: forwards each to the maker's activity task
 * service; a failed call is logged and answers null, false, 0 or an empty list. The service's
 * activity controller and window container transaction callback types declare no members in this
 * project, so the calls that hand it one of those are not made (only logged).
 */
public class TranThubActivityTaskManager implements ITranActivityTaskManagerAdapter {
    /**
     * Log tag from the simple class name; every error and warning line below uses it.
     */
    private static final String TAG = TranThubActivityTaskManager.class.getSimpleName();
    /**
     * Binder proxy, null when the lookup finds no binder, since AIDL asInterface maps a null
     * binder to null. It is not final so setService can swap it, and this class has no AOSP
     * fallback.
     */
    private ITranActivityTaskManager mService;

    /**
     * Construction never fails on a missing service; the absence shows later as fallbacks from
     * each method.
     */
    public TranThubActivityTaskManager() {
        mService = ITranActivityTaskManager.Stub.asInterface(
                TranServiceManager.getServiceIBinder(Context.ACTIVITY_TASK_SERVICE));
    }

    /**
     * The three arguments are forwarded unchanged, and maxNum is not bounded here. A missing or
     * failed service gives a fresh empty ArrayList rather than null.
     */
    @Override
    public List<ActivityManager.RunningTaskInfo> getTasks(int maxNum,
            boolean filterOnlyVisibleRecents, boolean keepIntentExtra) {
        if (mService != null) {
            try {
                // Control goes to the catch only for RemoteException; after logging, execution
                // leaves the if block and reaches the empty-list return.
                return mService.getTasks(maxNum, filterOnlyVisibleRecents, keepIntentExtra);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "getTasks e:" + e);
            }
        }
        return new ArrayList<>();
    }

    /**
     * flags and userId go to the service as given; the same empty-list fallback applies.
     */
    @Override
    public List<ActivityManager.RecentTaskInfo> getRecentTasks(int maxNum, int flags, int userId) {
        if (mService != null) {
            try {
                return mService.getRecentTasks(maxNum, flags, userId);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "getRecentTasks e:" + e);
            }
        }
        return new ArrayList<>();
    }

    /**
     * false covers no proxy, a failed call and the service declining to remove the task.
     */
    @Override
    public boolean removeTask(int taskId) {
        if (mService != null) {
            try {
                return mService.removeTask(taskId);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "removeTask e:" + e);
            }
        }
        return false;
    }

    /**
     * null when there is no proxy, when the call fails, or when the service answers null.
     */
    @Override
    public String getFocusedWinPkgName() {
        if (mService != null) {
            try {
                return mService.getFocusedWinPkgName();
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "getFocusedWinPkgName e:" + e);
            }
        }
        return null;
    }

    /**
     * 0 is returned on failure, so callers cannot tell it from a task id of 0 answered by the
     * service.
     */
    @Override
    public int getStackInfoTaskId(String pkgName) {
        if (mService != null) {
            try {
                return mService.getStackInfoTaskId(pkgName);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "getStackInfoTaskId e:" + e);
            }
        }
        return 0;
    }

    /**
     * The fallback 0 is also the system user's id, so a failure reads as user 0.
     */
    @Override
    public int getPackageUserId(String pkgName) {
        if (mService != null) {
            try {
                return mService.getPackageUserId(pkgName);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "getPackageUserId e:" + e);
            }
        }
        return 0;
    }

    /**
     * Looks up by package alone; 0 on failure, as with getStackInfoTaskId.
     */
    @Override
    public int getTaskIdByPkg(String pkgName) {
        if (mService != null) {
            try {
                return mService.getTaskIdByPkg(pkgName);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "getTaskIdByPkg e:" + e);
            }
        }
        return 0;
    }

    /**
     * The orientation value is as the service defines it; 0 on failure.
     */
    @Override
    public int getTaskOrientation(int taskId) {
        if (mService != null) {
            try {
                return mService.getTaskOrientation(taskId);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "getTaskOrientation e:" + e);
            }
        }
        return 0;
    }

    /**
     * Returns nothing to the caller; a failure shows only in the error log.
     */
    @Override
    public void updateZBoostTaskIdWhenToSplit(int taskId) {
        if (mService != null) {
            try {
                mService.updateZBoostTaskIdWhenToSplit(taskId);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "updateZBoostTaskIdWhenToSplit e:" + e);
            }
        }
    }

    /**
     * The package and activity name are both sent; false on failure.
     */
    @Override
    public boolean isTheMainScreen(String packageName, String activityName) {
        if (mService != null) {
            try {
                return mService.isTheMainScreen(packageName, activityName);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "isTheMainScreen e:" + e);
            }
        }
        return false;
    }

    /**
     * Both hasMultiWindow and isSupportMultiWindow default to false, so on failure multi-window
     * reads as absent.
     */
    @Override
    public boolean hasMultiWindow() {
        if (mService != null) {
            try {
                return mService.hasMultiWindow();
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "hasMultiWindow e:" + e);
            }
        }
        return false;
    }

    /**
     * null on failure, so callers need a null check before reading the ComponentName.
     */
    @Override
    public ComponentName getTopActivityComponent() {
        if (mService != null) {
            try {
                return mService.getTopActivityComponent();
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "getTopActivityComponent e:" + e);
            }
        }
        return null;
    }

    /**
     * A failed call returns 0, which a caller using it as a count would treat as no recent tasks.
     */
    @Override
    public int getMaxRecentTasksStatic() {
        if (mService != null) {
            try {
                return mService.getMaxRecentTasksStatic();
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "getMaxRecentTasksStatic e:" + e);
            }
        }
        return 0;
    }

    @Override
    public boolean isSupportMultiWindow() {
        if (mService != null) {
            try {
                return mService.isSupportMultiWindow();
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "isSupportMultiWindow e:" + e);
            }
        }
        return false;
    }

    /**
     * The icon position goes to the service as two ints, left then top;
     * setStartInMultiWindowAsUser below adds the user id as a fifth argument.
     */
    @Override
    public void setStartInMultiWindow(String pkgName, int uid, int iconLeft, int iconTop) {
        if (mService != null) {
            try {
                mService.setStartInMultiWindow(pkgName, uid, iconLeft, iconTop);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "setStartInMultiWindow e:" + e);
            }
        }
    }

    @Override
    public void setStartInMultiWindowAsUser(String pkgName, int uid, int iconLeft, int iconTop,
            int userId) {
        if (mService != null) {
            try {
                mService.setStartInMultiWindowAsUser(pkgName, uid, iconLeft, iconTop, userId);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "setStartInMultiWindowAsUser e:" + e);
            }
        }
    }

    /**
     * The windowing mode as the service reports it; 0 on failure.
     */
    @Override
    public int getGivenPkgWindowMode(String pkgName) {
        if (mService != null) {
            try {
                return mService.getGivenPkgWindowMode(pkgName);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "getGivenPkgWindowMode e:" + e);
            }
        }
        return 0;
    }

    /**
     * A per-package flag from the service; false on failure, as with getVideoNotFullscreen below.
     */
    @Override
    public boolean getNeedExit(String pkgName) {
        if (mService != null) {
            try {
                return mService.getNeedExit(pkgName);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "getNeedExit e:" + e);
            }
        }
        return false;
    }

    @Override
    public boolean getVideoNotFullscreen(String pkgName) {
        if (mService != null) {
            try {
                return mService.getVideoNotFullscreen(pkgName);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "getVideoNotFullscreen e:" + e);
            }
        }
        return false;
    }

    /**
     * Nothing is returned; whether the switch happened is not reported back beyond the error log.
     */
    @Override
    public void startCurrentAppInMultiWindow(boolean switchMode, int userId) {
        if (mService != null) {
            try {
                mService.startCurrentAppInMultiWindow(switchMode, userId);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "startCurrentAppInMultiWindow e:" + e);
            }
        }
    }

    @Override
    public boolean isIMEShowing() {
        if (mService != null) {
            try {
                return mService.isIMEShowing();
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "isIMEShowing e:" + e);
            }
        }
        return false;
    }

    /**
     * Takes no arguments and asks the task service, unlike the activity manager's
     * inMultiWindowMode, which is given a windowing mode.
     */
    @Override
    public boolean inMultiWindowMode() {
        if (mService != null) {
            try {
                return mService.inMultiWindowMode();
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "inMultiWindowMode e:" + e);
            }
        }
        return false;
    }

    /**
     * Each of these state checks answers false when there is no proxy, so a missing service reads
     * as no split screen, no pinned mode and no secure window.
     */
    @Override
    public boolean isSplitScreen() {
        if (mService != null) {
            try {
                return mService.isSplitScreen();
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "isSplitScreen e:" + e);
            }
        }
        return false;
    }

    @Override
    public boolean isPinnedMode() {
        if (mService != null) {
            try {
                return mService.isPinnedMode();
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "isPinnedMode e:" + e);
            }
        }
        return false;
    }

    @Override
    public boolean isSecureWindow() {
        if (mService != null) {
            try {
                return mService.isSecureWindow();
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "isSecureWindow e:" + e);
            }
        }
        return false;
    }

    /**
     * The Bundle comes from the service and is null on failure; setMultiWindowParams below sends
     * one the other way.
     */
    @Override
    public Bundle getMultiWindowParams(String packageName) {
        if (mService != null) {
            try {
                return mService.getMultiWindowParams(packageName);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "getMultiWindowParams e:" + e);
            }
        }
        return null;
    }

    /**
     * Returns right after the warning: the controller and imAMonkey are dropped, mService is not
     * read, and nothing tells the caller that the controller was not installed.
     */
    @Override
    public void setActivityController(ITranActivityController activityController,
            boolean imAMonkey) {
        TranSdkLog.w(TAG, "setActivityController: the callback cannot be handed to the service");
    }

    @Override
    public List<String> getMultiWindowBlackList() {
        if (mService != null) {
            try {
                return mService.getMultiWindowBlackList();
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "getMultiWindowBlackList e:" + e);
            }
        }
        return new ArrayList<>();
    }

    /**
     * activityType and windowMode are passed in that order; null means no proxy, a failed call or
     * a null answer from the service.
     */
    @Override
    public String getMultiDisplayAreaTopPackageV4(int activityType, int windowMode) {
        if (mService != null) {
            try {
                return mService.getMultiDisplayAreaTopPackageV4(activityType, windowMode);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "getMultiDisplayAreaTopPackageV4 e:" + e);
            }
        }
        return null;
    }

    @Override
    public ActivityManager.RunningTaskInfo getTopTask(int activityType) {
        if (mService != null) {
            try {
                return mService.getTopTask(activityType);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "getTopTask e:" + e);
            }
        }
        return null;
    }

    /**
     * Takes windowMode as well as activityType; like getTopTask, it returns null on failure.
     */
    @Override
    public ActivityManager.RunningTaskInfo getMultiWinTopTask(int activityType, int windowMode) {
        if (mService != null) {
            try {
                return mService.getMultiWinTopTask(activityType, windowMode);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "getMultiWinTopTask e:" + e);
            }
        }
        return null;
    }

    /**
     * The class-level form of getGivenPkgWindowMode sends both the package and the class name to
     * the service; 0 on failure.
     */
    @Override
    public int getGivenPkgWindowModeForCls(String pkgName, String clsName) {
        if (mService != null) {
            try {
                return mService.getGivenPkgWindowModeForCls(pkgName, clsName);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "getGivenPkgWindowModeForCls e:" + e);
            }
        }
        return 0;
    }

    /**
     * The Bundle is sent as given; a null bundle is not caught here.
     */
    @Override
    public void setMultiWindowParams(Bundle bundle) {
        if (mService != null) {
            try {
                mService.setMultiWindowParams(bundle);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "setMultiWindowParams e:" + e);
            }
        }
    }

    /**
     * The int array is parceled to the service; an empty array is sent like any other.
     */
    @Override
    public void removeRootTasksInWindowingModes(int[] windowingModes) {
        if (mService != null) {
            try {
                mService.removeRootTasksInWindowingModes(windowingModes);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "removeRootTasksInWindowingModes e:" + e);
            }
        }
    }

    /**
     * z and windowMode go to the service in that order; getMuteStateV4 reads the state back for
     * one windowMode, with false on failure.
     */
    @Override
    public void setMuteStateV4(boolean z, int windowMode) {
        if (mService != null) {
            try {
                mService.setMuteStateV4(z, windowMode);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "setMuteStateV4 e:" + e);
            }
        }
    }

    @Override
    public boolean getMuteStateV4(int windowMode) {
        if (mService != null) {
            try {
                return mService.getMuteStateV4(windowMode);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "getMuteStateV4 e:" + e);
            }
        }
        return false;
    }

    /**
     * The SurfaceControl comes back parceled from the service and the caller holds it; null stands
     * for no proxy or a failed call.
     */
    @Override
    public SurfaceControl getDefaultRootLeash() {
        if (mService != null) {
            try {
                return mService.getDefaultRootLeash();
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "getDefaultRootLeash e:" + e);
            }
        }
        return null;
    }

    /**
     * hidden and activityType go to the service in that order.
     */
    @Override
    public void setTbSpecialLayerState(boolean hidden, int activityType) {
        if (mService != null) {
            try {
                mService.setTbSpecialLayerState(hidden, activityType);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "setTbSpecialLayerState e:" + e);
            }
        }
    }

    /**
     * Size then position: w, h, x and y are forwarded in that order along with show, with the same
     * null fallback as getDefaultRootLeash.
     */
    @Override
    public SurfaceControl getDragAndZoomBgLeash(int w, int h, int x, int y, boolean show) {
        if (mService != null) {
            try {
                return mService.getDragAndZoomBgLeash(w, h, x, y, show);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "getDragAndZoomBgLeash e:" + e);
            }
        }
        return null;
    }

    /**
     * null on failure, so callers reading the Rect must check it first.
     */
    @Override
    public Rect getTaskBounds(int taskId) {
        if (mService != null) {
            try {
                return mService.getTaskBounds(taskId);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "getTaskBounds e:" + e);
            }
        }
        return null;
    }

    /**
     * leash, matrix, vecs and value go to the service as given, and array lengths are not checked
     * here; clearFinishFixedRotationWithTransaction below takes no arguments.
     */
    @Override
    public void setFinishFixedRotationWithTransaction(SurfaceControl leash, float[] matrix,
            float[] vecs, int value) {
        if (mService != null) {
            try {
                mService.setFinishFixedRotationWithTransaction(leash, matrix, vecs, value);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "setFinishFixedRotationWithTransaction e:" + e);
            }
        }
    }

    @Override
    public void clearFinishFixedRotationWithTransaction() {
        if (mService != null) {
            try {
                mService.clearFinishFixedRotationWithTransaction();
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "clearFinishFixedRotationWithTransaction e:" + e);
            }
        }
    }

    /**
     * A String version from the service, null on failure; nothing here parses it.
     */
    @Override
    public String getMultiWindowVersion() {
        if (mService != null) {
            try {
                return mService.getMultiWindowVersion();
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "getMultiWindowVersion e:" + e);
            }
        }
        return null;
    }

    /**
     * This is a package-based check, and taskInMultiWindowById below asks the same by task id;
     * both give false on failure.
     */
    @Override
    public boolean activityInMultiWindow(String pkgName) {
        if (mService != null) {
            try {
                return mService.activityInMultiWindow(pkgName);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "activityInMultiWindow e:" + e);
            }
        }
        return false;
    }

    /**
     * taskId, display and onTop are forwarded unchanged, with no check here that the display
     * exists.
     */
    @Override
    public void reparentActivity(int taskId, int display, boolean onTop) {
        if (mService != null) {
            try {
                mService.reparentActivity(taskId, display, onTop);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "reparentActivity e:" + e);
            }
        }
    }

    /**
     * The fully qualified android.graphics.Rect is the same type as the imported Rect used
     * elsewhere in this class.
     */
    @Override
    public void hookSetMultiWindowDefaultRectResult(android.graphics.Rect rect) {
        if (mService != null) {
            try {
                mService.hookSetMultiWindowDefaultRectResult(rect);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "hookSetMultiWindowDefaultRectResult e:" + e);
            }
        }
    }

    /**
     * Takes no arguments and only signals the service; a failure is only logged.
     */
    @Override
    public void hookShowBlurLayerFinish() {
        if (mService != null) {
            try {
                mService.hookShowBlurLayerFinish();
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "hookShowBlurLayerFinish e:" + e);
            }
        }
    }

    /**
     * Add and remove each send the given SurfaceControl to the service; each call stands alone,
     * and nothing is tracked here.
     */
    @Override
    public void addAnimationIconLayer(SurfaceControl surface) {
        if (mService != null) {
            try {
                mService.addAnimationIconLayer(surface);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "addAnimationIconLayer e:" + e);
            }
        }
    }

    @Override
    public void removeAnimationIconLayer(SurfaceControl surface) {
        if (mService != null) {
            try {
                mService.removeAnimationIconLayer(surface);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "removeAnimationIconLayer e:" + e);
            }
        }
    }

    @Override
    public boolean taskInMultiWindowById(int taskId) {
        if (mService != null) {
            try {
                return mService.taskInMultiWindowById(taskId);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "taskInMultiWindowById e:" + e);
            }
        }
        return false;
    }

    /**
     * The service's default rect for displayId, or null on failure.
     */
    @Override
    public android.graphics.Rect hookGetMultiWindowDefaultRect(int displayId) {
        if (mService != null) {
            try {
                return mService.hookGetMultiWindowDefaultRect(displayId);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "hookGetMultiWindowDefaultRect e:" + e);
            }
        }
        return null;
    }

    /**
     * As with setActivityController, only a warning is logged: launchTaskId, distRect and the
     * callback are dropped, so the callback is never invoked from here.
     */
    @Override
    public void hookStartMultiWindow(int launchTaskId, Rect distRect,
            TranActivityTaskManager.TranWindowContainerTransactionCallback transactionCallback) {
        TranSdkLog.w(TAG, "hookStartMultiWindow: the callback cannot be handed to the service");
    }

    /**
     * dis is handed on unchanged as the second argument.
     */
    @Override
    public void hookReparentToDefaultDisplay(int taskId, int dis) {
        if (mService != null) {
            try {
                mService.hookReparentToDefaultDisplay(taskId, dis);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "hookReparentToDefaultDisplay e:" + e);
            }
        }
    }

    /**
     * taskId and acquire are forwarded, and nothing confirms the focus change to the caller.
     */
    @Override
    public void setMultiWindowAcquireFocus(int taskId, boolean acquire) {
        if (mService != null) {
            try {
                mService.setMultiWindowAcquireFocus(taskId, acquire);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "setMultiWindowAcquireFocus e:" + e);
            }
        }
    }

    /**
     * Same as hookStartMultiWindow: every argument is dropped after the warning, and the callback
     * is never run.
     */
    @Override
    public void hookStartMultiWindowAndMakeOwnAnimation(int launchTaskId, int taskId, int mode,
            Rect bounds,
            TranActivityTaskManager.TranWindowContainerTransactionCallback transactionCallback) {
        TranSdkLog.w(TAG, "hookStartMultiWindowAndMakeOwnAnimation: the callback cannot be handed"
                + " to the service");
    }

    @Override
    public void hookStartActivityResult(int result, android.graphics.Rect distRect) {
        if (mService != null) {
            try {
                mService.hookStartActivityResult(result, distRect);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "hookStartActivityResult e:" + e);
            }
        }
    }

    /**
     * This method and boostSceneStart below each send taskPriority on their own; this class does
     * not pair or count them.
     */
    @Override
    public void boostSceneEnd(int taskPriority) {
        if (mService != null) {
            try {
                mService.boostSceneEnd(taskPriority);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "boostSceneEnd e:" + e);
            }
        }
    }

    @Override
    public void boostSceneStart(int taskPriority) {
        if (mService != null) {
            try {
                mService.boostSceneStart(taskPriority);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "boostSceneStart e:" + e);
            }
        }
    }

    /**
     * The service returns its own TranRootTaskInfo type from the app package, which is mapped to
     * the API type of the same simple name.
     */
    @Override
    public TranRootTaskInfo getRootTaskInfoOnDisplay(int winMode, int activityType, int displayId) {
        if (mService != null) {
            try {
                // Handed on in order; the service names these (displayId, winMode, type), so the
                // meaning of each position is to be checked against the service.
                com.transsion.hubsdk.app.TranRootTaskInfo info =
                        mService.getRootTaskInfoOnDisplay(winMode, activityType, displayId);
                // A null answer stays null; otherwise a new API object is built from
                // topActivityString alone, so it carries only that field of the service's object.
                return info == null ? null : new TranRootTaskInfo(info.topActivityString);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "getRootTaskInfoOnDisplay e:" + e);
            }
        }
        return null;
    }

    /**
     * The buffer is parceled from the service and held by the caller; HardwareBuffer is
     * AutoCloseable, so releasing it is the caller's job. null on failure.
     */
    @Override
    public HardwareBuffer getHardwareBuffer(int taskId, boolean snapshotReady) {
        if (mService != null) {
            try {
                return mService.getHardwareBuffer(taskId, snapshotReady);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "getHardwareBuffer e:" + e);
            }
        }
        return null;
    }

    /**
     * The list is sent as given; an empty list is forwarded like any other, and what the service
     * does with it is up to the service.
     */
    @Override
    public void setConnectBlackListToSystem(List<String> packageList) {
        if (mService != null) {
            try {
                mService.setConnectBlackListToSystem(packageList);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "setConnectBlackListToSystem e:" + e);
            }
        }
    }

    /**
     * The black list and white list each go to the service in their own call, and this class keeps
     * no copy, so getMultiWindowBlackList above asks the service again instead of a local copy.
     */
    @Override
    public void setMultiWindowBlackListToSystem(List<String> packageList) {
        if (mService != null) {
            try {
                mService.setMultiWindowBlackListToSystem(packageList);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "setMultiWindowBlackListToSystem e:" + e);
            }
        }
    }

    /**
     * The first argument is one String despite its name; it and callingMultiPkg are forwarded
     * unchanged.
     */
    @Override
    public void setMultiWindowConfigToSystem(String packageList, List<String> callingMultiPkg) {
        if (mService != null) {
            try {
                mService.setMultiWindowConfigToSystem(packageList, callingMultiPkg);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "setMultiWindowConfigToSystem e:" + e);
            }
        }
    }

    @Override
    public void setMultiWindowWhiteListToSystem(List<String> packageList) {
        if (mService != null) {
            try {
                mService.setMultiWindowWhiteListToSystem(packageList);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "setMultiWindowWhiteListToSystem e:" + e);
            }
        }
    }

    /**
     * false on failure, so a failed call reads as not locking.
     */
    @Override
    public boolean isKeyguardLocking() {
        if (mService != null) {
            try {
                return mService.isKeyguardLocking();
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "isKeyguardLocking e:" + e);
            }
        }
        return false;
    }

    /**
     * Replaces the proxy for tests; null makes every forwarding method return its fallback, and
     * the three log-only methods behave the same either way.
     */
    @VisibleForTesting
    protected void setService(ITranActivityTaskManager service) {
        mService = service;
    }
}
