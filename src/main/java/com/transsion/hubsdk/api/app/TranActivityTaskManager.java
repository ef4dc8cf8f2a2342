/*
 * Exposes activity, task, multi-window, surface-leash and boost operations through one facade that
 * forwards each call to an ITranActivityTaskManagerAdapter. Every public method pairs its call
 * with one TranVersion.Core constant and passes it to getService. getService asks
 * TranVersion.isIntegratedThubCore about that version and returns either a
 * TranThubActivityTaskManager or a TranAospActivityTaskManager. Each adapter is created on first
 * need and then kept in a field. Methods that validate their arguments throw
 * IllegalArgumentException before calling getService, so a rejected call never builds or reaches a
 * backend. Beyond the two cached adapters the instance keeps no state, and the shown code needs no
 * particular order of calls.
 */
package com.transsion.hubsdk.api.app;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.graphics.Rect;
import android.hardware.HardwareBuffer;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceControl;

import com.transsion.hubsdk.aosp.app.TranAospActivityTaskManager;
import com.transsion.hubsdk.common.annotation.TranLevel;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.common.version.TranVersion;
import com.transsion.hubsdk.core.app.TranThubActivityTaskManager;
import com.transsion.hubsdk.interfaces.app.ITranActivityTaskManagerAdapter;

import java.util.List;

public class TranActivityTaskManager {
    /**
     * A scene value inside the range that boostSceneStart and boostSceneEnd accept (0 through
     * Integer.MAX_VALUE - 1).
     */
    public static final int BOOST_SCENE_4 = 4;
    private static final String TAG = TranActivityTaskManager.class.getSimpleName();
    /**
     * Adapter for versions that TranVersion.isIntegratedThubCore rejects; it stays null until
     * getService first routes a call here and is then reused by every later call on this instance.
     */
    private TranAospActivityTaskManager mAospService;
    /**
     * Adapter for versions that TranVersion.isIntegratedThubCore accepts; it is created lazily by
     * getService in the same way as mAospService.
     */
    private TranThubActivityTaskManager mThubService;

    /**
     * Callers supply this to hookStartMultiWindow and hookStartMultiWindowAndMakeOwnAnimation,
     * which pass it to the adapter unchanged. The adapter then reports an int and a
     * SurfaceControl.Transaction through onTransactionReady.
     */
    public interface TranWindowContainerTransactionCallback {
        void onTransactionReady(int i, SurfaceControl.Transaction transaction);
    }


    public boolean activityInMultiWindow(String pkgName) {
        // Only null is rejected here; an empty string still goes on to the adapter.
        if (pkgName == null) {
            throw new IllegalArgumentException("pkgName cannot be null");
        }
        return getService(TranVersion.Core.VERSION_33141).activityInMultiWindow(pkgName);
    }

    public void addAnimationIconLayer(SurfaceControl leash) {
        // The null check runs before getService, so a null leash never reaches either adapter;
        // removeAnimationIconLayer applies the same rule.
        if (leash == null) {
            throw new IllegalArgumentException("illegal parameter surface control");
        }
        getService(TranVersion.Core.VERSION_33171).addAnimationIconLayer(leash);
    }

    public void boostSceneEnd(int scene) {
        // This accepts 0 through Integer.MAX_VALUE - 1: BOOST_SCENE_4 (4) passes, while -1 or
        // Integer.MAX_VALUE throw. The start and end calls name different version constants, so
        // the two may be routed to different backends.
        if (scene < 0 || scene >= Integer.MAX_VALUE) {
            throw new IllegalArgumentException("illegal parameter scene");
        }
        getService(TranVersion.Core.VERSION_33181).boostSceneEnd(scene);
    }

    public void boostSceneStart(int scene) {
        if (scene < 0 || scene >= Integer.MAX_VALUE) {
            throw new IllegalArgumentException("illegal parameter scene");
        }
        getService(TranVersion.Core.VERSION_33171).boostSceneStart(scene);
    }

    public void clearFinishFixedRotationWithTransaction() {
        getService(TranVersion.Core.VERSION_33171).clearFinishFixedRotationWithTransaction();
    }

    /**
     * There are no arguments to check; the leash comes straight from whichever adapter getService
     * selects.
     */
    public SurfaceControl getDefaultRootLeash() {
        return getService(TranVersion.Core.VERSION_33171).getDefaultRootLeash();
    }

    public SurfaceControl getDragAndZoomBgLeash(int displayId, int originRotation, int boxWidth, int boxHeight, boolean isBlur) {
        // Only displayId and originRotation are checked, and both must be zero or more. boxWidth,
        // boxHeight and isBlur are forwarded without checks, so for example a negative width is
        // passed through.
        if (displayId < 0 || originRotation < 0) {
            throw new IllegalArgumentException("illegal parameters width or height");
        }
        return getService(TranVersion.Core.VERSION_33171).getDragAndZoomBgLeash(displayId, originRotation, boxWidth, boxHeight, isBlur);
    }

    @TranLevel(level = 1)
    public String getFocusedWinPkgName() {
        // This logs through android.util.Log on each call, in addition to the TranSdkLog line that
        // getService writes.
        Log.i(TAG, "tran getFocusedWinPkgName");
        return getService(TranVersion.Core.VERSION_33101).getFocusedWinPkgName();
    }

    public int getGivenPkgWindowMode(String pkgName) {
        // Unlike activityInMultiWindow, this method does not check pkgName, so a null value
        // reaches the adapter.
        return getService(TranVersion.Core.VERSION_33141).getGivenPkgWindowMode(pkgName);
    }

    public int getGivenPkgWindowModeForCls(String pkgName, String cls) {
        return getService(TranVersion.Core.VERSION_33141).getGivenPkgWindowModeForCls(pkgName, cls);
    }

    /**
     * bid is forwarded without a range check.
     */
    public HardwareBuffer getHardwareBuffer(int bid, boolean isHeadBar) {
        return getService(TranVersion.Core.VERSION_33141).getHardwareBuffer(bid, isHeadBar);
    }

    public int getMaxRecentTasksStatic() {
        return getService(TranVersion.Core.VERSION_33181).getMaxRecentTasksStatic();
    }

    public String getMultiDisplayAreaTopPackageV4(int displayAreaFeatureId, int windowingMode) {
        return getService(TranVersion.Core.VERSION_33171).getMultiDisplayAreaTopPackageV4(displayAreaFeatureId, windowingMode);
    }

    public ActivityManager.RunningTaskInfo getMultiWinTopTask(int displayId, int windowingMode) {
        return getService(TranVersion.Core.VERSION_33171).getMultiWinTopTask(displayId, windowingMode);
    }

    public List<String> getMultiWindowBlackList() {
        return getService(TranVersion.Core.VERSION_33141).getMultiWindowBlackList();
    }

    /**
     * The key is not null-checked here, unlike setMultiWindowConfigToSystem.
     */
    public Bundle getMultiWindowParams(String key) {
        return getService(TranVersion.Core.VERSION_33161).getMultiWindowParams(key);
    }

    public String getMultiWindowVersion() {
        return getService(TranVersion.Core.VERSION_33141).getMultiWindowVersion();
    }

    public boolean getMuteStateV4(int displayAreaFeatureId) {
        return getService(TranVersion.Core.VERSION_33171).getMuteStateV4(displayAreaFeatureId);
    }

    public boolean getNeedExit(String pkgName) {
        return getService(TranVersion.Core.VERSION_33141).getNeedExit(pkgName);
    }

    public int getPackageUserId(String pkgName) {
        return getService(TranVersion.Core.VERSION_33141).getPackageUserId(pkgName);
    }

    @TranLevel(level = 1)
    public List<ActivityManager.RecentTaskInfo> getRecentTasks(int numTasks, int flags, int userId) {
        return getService(TranVersion.Core.VERSION_33101).getRecentTasks(numTasks, flags, userId);
    }

    public TranRootTaskInfo getRootTaskInfoOnDisplay(int displayAreaFeatureId, int taskId, int windowingMode) {
        return getService(TranVersion.Core.VERSION_33161).getRootTaskInfoOnDisplay(displayAreaFeatureId, taskId, windowingMode);
    }

    /**
     * This picks the backend for the version that the caller names: the integrated-core adapter
     * when TranVersion.isIntegratedThubCore(version) is true, otherwise the AOSP one. Each adapter
     * is built once and cached, so an instance holds at most one of each. Once methods with
     * differently routed versions have run, both may exist. Every call writes a log line that
     * names the chosen backend. Because the method is protected, a subclass can override it to
     * supply another adapter.
     */
    protected ITranActivityTaskManagerAdapter getService(String version) {
        if (TranVersion.isIntegratedThubCore(version)) {
            TranSdkLog.i(TAG, "TranThubActivityTaskManager");
            // The adapter is constructed only when a call first routes to it, so a backend that is
            // never selected is never created.
            if (this.mThubService == null) {
                this.mThubService = new TranThubActivityTaskManager();
            }
            return this.mThubService;
        }
        TranSdkLog.i(TAG, "TranAospActivityTaskManager");
        if (this.mAospService == null) {
            this.mAospService = new TranAospActivityTaskManager();
        }
        return this.mAospService;
    }

    public int getStackInfoTaskId(String pkgName) {
        return getService(TranVersion.Core.VERSION_33141).getStackInfoTaskId(pkgName);
    }

    public Rect getTaskBounds(int taskId) {
        return getService(TranVersion.Core.VERSION_33171).getTaskBounds(taskId);
    }

    public int getTaskIdByPkg(String pkgName) {
        return getService(TranVersion.Core.VERSION_33141).getTaskIdByPkg(pkgName);
    }

    public int getTaskOrientation(int taskId) {
        return getService(TranVersion.Core.VERSION_33171).getTaskOrientation(taskId);
    }

    /**
     * maxNum and both flags are forwarded unchanged, and maxNum is not range-checked here.
     */
    public List<ActivityManager.RunningTaskInfo> getTasks(int maxNum, boolean filterOnlyVisibleRecents, boolean keepIntentExtra) {
        return getService(TranVersion.Core.VERSION_33171).getTasks(maxNum, filterOnlyVisibleRecents, keepIntentExtra);
    }

    @TranLevel(level = 1)
    public ComponentName getTopActivityComponent() {
        Log.i(TAG, "tran getTopActivityComponent");
        return getService(TranVersion.Core.VERSION_33101).getTopActivityComponent();
    }

    public ActivityManager.RunningTaskInfo getTopTask(int displayId) {
        // Only the two int extremes, Integer.MIN_VALUE and Integer.MAX_VALUE, are rejected; a
        // negative ID such as -1 is still forwarded.
        if (displayId >= Integer.MAX_VALUE || displayId <= Integer.MIN_VALUE) {
            throw new IllegalArgumentException("Illegal parameters");
        }
        return getService(TranVersion.Core.VERSION_33171).getTopTask(displayId);
    }

    public boolean getVideoNotFullscreen(String pkgName) {
        return getService(TranVersion.Core.VERSION_33141).getVideoNotFullscreen(pkgName);
    }

    public boolean hasMultiWindow() {
        return getService(TranVersion.Core.VERSION_33161).hasMultiWindow();
    }

    public Rect hookGetMultiWindowDefaultRect(int startState) {
        // Exactly three values pass: -1, 0 and 1. Any other value, such as 2, throws before the
        // adapter is reached.
        if (startState != -1 && startState != 0 && startState != 1) {
            throw new IllegalArgumentException("invalid orientation type");
        }
        return getService(TranVersion.Core.VERSION_33141).hookGetMultiWindowDefaultRect(startState);
    }

    public void hookReparentToDefaultDisplay(int winType, int winMode) {
        getService(TranVersion.Core.VERSION_33171).hookReparentToDefaultDisplay(winType, winMode);
    }

    public void hookSetMultiWindowDefaultRectResult(Rect rect) {
        // A null rect throws, but an empty Rect is forwarded as given.
        if (rect == null) {
            throw new IllegalArgumentException("illegal parameter rect");
        }
        getService(TranVersion.Core.VERSION_33171).hookSetMultiWindowDefaultRectResult(rect);
    }

    public void hookShowBlurLayerFinish() {
        getService(TranVersion.Core.VERSION_33171).hookShowBlurLayerFinish();
    }

    public void hookStartActivityResult(int winType, Rect startRect) {
        // Only startRect is validated; winType goes to the adapter unchecked.
        if (startRect == null) {
            throw new IllegalArgumentException("illegal parameter location");
        }
        getService(TranVersion.Core.VERSION_33171).hookStartActivityResult(winType, startRect);
    }

    public void hookStartMultiWindow(int taskId, Rect animRectMargin, TranWindowContainerTransactionCallback callback) {
        // Only taskId is validated here: negative values throw and 0 passes. A null animRectMargin
        // or callback is forwarded as it is.
        if (taskId < 0) {
            throw new IllegalArgumentException("invalid task id");
        }
        getService(TranVersion.Core.VERSION_33141).hookStartMultiWindow(taskId, animRectMargin, callback);
    }

    public void hookStartMultiWindowAndMakeOwnAnimation(int taskId, int globalAnimation, int startRectListType, Rect startRect, TranWindowContainerTransactionCallback callback) {
        // Only startRect is checked; taskId, globalAnimation, startRectListType and callback all
        // reach the adapter unvalidated, including a negative taskId.
        if (startRect == null) {
            throw new IllegalArgumentException("invalid startBound");
        }
        getService(TranVersion.Core.VERSION_33181).hookStartMultiWindowAndMakeOwnAnimation(taskId, globalAnimation, startRectListType, startRect, callback);
    }

    @TranLevel(level = 2)
    public boolean inMultiWindowMode() {
        // This logs through android.util.Log before delegating, as isIMEShowing and removeTask
        // also do.
        Log.i(TAG, "tran inMultiWindowMode");
        return getService(TranVersion.Core.VERSION_33101).inMultiWindowMode();
    }

    @TranLevel(level = 1)
    public boolean isIMEShowing() {
        Log.i(TAG, "tran isIMEShowing");
        return getService(TranVersion.Core.VERSION_33101).isIMEShowing();
    }

    public boolean isKeyguardLocking() {
        return getService(TranVersion.Core.VERSION_33171).isKeyguardLocking();
    }

    public boolean isPinnedMode() {
        return getService(TranVersion.Core.VERSION_33171).isPinnedMode();
    }

    public boolean isSecureWindow() {
        return getService(TranVersion.Core.VERSION_33181).isSecureWindow();
    }

    public boolean isSplitScreen() {
        return getService(TranVersion.Core.VERSION_33181).isSplitScreen();
    }

    public boolean isSupportMultiWindow() {
        return getService(TranVersion.Core.VERSION_33141).isSupportMultiWindow();
    }

    public boolean isTheMainScreen(String pkgName, String className) {
        return getService(TranVersion.Core.VERSION_33141).isTheMainScreen(pkgName, className);
    }

    public void removeAnimationIconLayer(SurfaceControl leash) {
        if (leash == null) {
            throw new IllegalArgumentException("illegal parameter surface control");
        }
        getService(TranVersion.Core.VERSION_33171).removeAnimationIconLayer(leash);
    }

    @TranLevel(level = 2)
    public void removeRootTasksInWindowingModes(int[] windowingModes) {
        // The array is handed over without a null or length check.
        getService(TranVersion.Core.VERSION_33101).removeRootTasksInWindowingModes(windowingModes);
    }

    @TranLevel(level = 2)
    public boolean removeTask(int taskId) {
        Log.i(TAG, "tran removeTask");
        return getService(TranVersion.Core.VERSION_33101).removeTask(taskId);
    }

    public void reparentActivity(int fromTaskId, int toTaskId, boolean removeFromOriginalDisplay) {
        // Each ID rejects only Integer.MIN_VALUE and Integer.MAX_VALUE. Because the fromTaskId
        // check runs first, when both IDs are out of range the thrown exception is the one from
        // that check.
        if (fromTaskId <= Integer.MIN_VALUE || fromTaskId >= Integer.MAX_VALUE) {
            throw new IllegalArgumentException("illegal parameter fromDisplayId");
        }
        if (toTaskId <= Integer.MIN_VALUE || toTaskId >= Integer.MAX_VALUE) {
            throw new IllegalArgumentException("illegal parameter destDisplayId");
        }
        getService(TranVersion.Core.VERSION_33181).reparentActivity(fromTaskId, toTaskId, removeFromOriginalDisplay);
    }

    public void setActivityController(ITranActivityController controller, boolean imAMonkey) {
        // The controller and the flag go straight to the adapter, and a null controller is not
        // rejected here.
        getService(TranVersion.Core.VERSION_33101).setActivityController(controller, imAMonkey);
    }

    public void setConnectBlackListToSystem(List<String> blackList) {
        // Unlike the other list setters, this one also rejects an empty list, so both null and an
        // empty list throw.
        if (blackList == null || blackList.isEmpty()) {
            throw new IllegalArgumentException("List cannot be null");
        }
        getService(TranVersion.Core.VERSION_33181).setConnectBlackListToSystem(blackList);
    }

    public void setFinishFixedRotationWithTransaction(SurfaceControl token, float[] startPos, float[] endPos, int endOrientation) {
        // All three references must be non-null. The array lengths and endOrientation are not
        // checked, so arrays of different sizes are passed through.
        if (token == null || startPos == null || endPos == null) {
            throw new IllegalArgumentException("illegal parameters");
        }
        getService(TranVersion.Core.VERSION_33171).setFinishFixedRotationWithTransaction(token, startPos, endPos, endOrientation);
    }

    public void setMultiWindowAcquireFocus(int taskId, boolean focus) {
        // As in getTopTask, only the two int extremes are rejected, so negative task IDs pass.
        if (taskId >= Integer.MAX_VALUE || taskId <= Integer.MIN_VALUE) {
            throw new IllegalArgumentException("multiWindowId has exceeded the maximum value ");
        }
        getService(TranVersion.Core.VERSION_33171).setMultiWindowAcquireFocus(taskId, focus);
    }

    public void setMultiWindowBlackListToSystem(List<String> list) {
        // Null throws, but an empty list is forwarded; setMultiWindowWhiteListToSystem follows the
        // same rule.
        if (list == null) {
            throw new IllegalArgumentException("illegal parameter list");
        }
        getService(TranVersion.Core.VERSION_33171).setMultiWindowBlackListToSystem(list);
    }

    public void setMultiWindowConfigToSystem(String key, List<String> blackList) {
        // Both key and list must be non-null, and an empty list is still accepted.
        if (blackList == null || key == null) {
            throw new IllegalArgumentException("illegal parameters");
        }
        getService(TranVersion.Core.VERSION_33171).setMultiWindowConfigToSystem(key, blackList);
    }

    public void setMultiWindowParams(Bundle params) {
        if (params == null) {
            throw new IllegalArgumentException("params cannot be null");
        }
        getService(TranVersion.Core.VERSION_33181).setMultiWindowParams(params);
    }

    public void setMultiWindowWhiteListToSystem(List<String> list) {
        if (list == null) {
            throw new IllegalArgumentException("illegal parameter list");
        }
        getService(TranVersion.Core.VERSION_33171).setMultiWindowWhiteListToSystem(list);
    }

    public void setMuteStateV4(boolean isMute, int displayAreaFeatureId) {
        getService(TranVersion.Core.VERSION_33171).setMuteStateV4(isMute, displayAreaFeatureId);
    }

    public void setStartInMultiWindow(String pkgName, int taskId, int windowingMode, int activityType) {
        // No argument is checked: pkgName may be null and any int values pass straight to the
        // adapter.
        getService(TranVersion.Core.VERSION_33171).setStartInMultiWindow(pkgName, taskId, windowingMode, activityType);
    }

    public void setStartInMultiWindowAsUser(String pkgName, int taskId, int windowingMode, int activityType, int userId) {
        getService(TranVersion.Core.VERSION_33171).setStartInMultiWindowAsUser(pkgName, taskId, windowingMode, activityType, userId);
    }

    public void setTbSpecialLayerState(boolean visible, int parentSurfaceControlLayer) {
        getService(TranVersion.Core.VERSION_33181).setTbSpecialLayerState(visible, parentSurfaceControlLayer);
    }

    public void startCurrentAppInMultiWindow(boolean launchApp, int displayId) {
        getService(TranVersion.Core.VERSION_33141).startCurrentAppInMultiWindow(launchApp, displayId);
    }

    public boolean taskInMultiWindowById(int taskId) {
        // A negative taskId throws and 0 is accepted, which is the same rule as in
        // hookStartMultiWindow.
        if (taskId < 0) {
            throw new IllegalArgumentException("invalid task id");
        }
        return getService(TranVersion.Core.VERSION_33141).taskInMultiWindowById(taskId);
    }

    public void updateZBoostTaskIdWhenToSplit(int taskId) {
        // The bounds match setMultiWindowAcquireFocus: only Integer.MIN_VALUE and
        // Integer.MAX_VALUE throw.
        if (taskId >= Integer.MAX_VALUE || taskId <= Integer.MIN_VALUE) {
            throw new IllegalArgumentException("taskID is out of bounds");
        }
        getService(TranVersion.Core.VERSION_33171).updateZBoostTaskIdWhenToSplit(taskId);
    }
}
