/*
 * Declares a Binder interface for querying and changing tasks, windowing modes, multi-window
 * state, surface leashes and per-task mute state, and each method can throw RemoteException, the
 * checked exception a failed Binder call raises. Stub is the abstract Binder base a service
 * extends. It registers itself under DESCRIPTOR so that asInterface can hand the same object back
 * to a caller in its own process. Default implements the whole interface, but its constructor and
 * every one of its methods throw RuntimeException("Stub!"), so none of Default's bodies returns a
 * value or reads its arguments.
 */
package com.transsion.hubsdk.app;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.graphics.Rect;
import android.hardware.HardwareBuffer;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;
import android.view.SurfaceControl;

import com.transsion.hubsdk.window.ITranWindowContainerTransactionCallback;

import java.util.List;

public interface ITranActivityTaskManager extends IInterface {
    /**
     * Interface token shared by both ends: Stub's constructor attaches itself under this string
     * and asInterface queries with it. The lookup succeeds only while both use exactly this value;
     * if they differ, asInterface returns null even for a local object.
     */
    String DESCRIPTOR = "com.transsion.hubsdk.app.ITranActivityTaskManager";

    /**
     * Package-keyed boolean query. getGivenPkgWindowMode and getNeedExit follow the same shape:
     * they take a package name and answer for that package, with no user id argument.
     */
    boolean activityInMultiWindow(String pkg) throws RemoteException;

    /**
     * Adds a layer given as a SurfaceControl. removeAnimationIconLayer takes the same type, so the
     * caller needs a SurfaceControl reference to undo this through that call.
     */
    void addAnimationIconLayer(SurfaceControl surfaceControl) throws RemoteException;

    /**
     * Only the scene int links this end call to an earlier boostSceneStart. Neither call returns a
     * token, so a start and its end can be matched by that value alone.
     */
    void boostSceneEnd(int scene) throws RemoteException;

    void boostSceneStart(int scene) throws RemoteException;

    boolean checkMultiWindowFeatureOn() throws RemoteException;

    /**
     * Takes no arguments, unlike setFinishFixedRotationWithTransaction and
     * setFinishFixedRotationEnterMultiWindowTransaction, which both pass a SurfaceControl token,
     * so this call cannot single out one token.
     */
    void clearFinishFixedRotationWithTransaction() throws RemoteException;

    SurfaceControl getDefaultRootLeash() throws RemoteException;

    /**
     * Takes two rotations, a width and height, and a keepOnTop flag. Unlike getWeltWindowLeash,
     * this one has no remove call for the returned SurfaceControl anywhere in the interface.
     */
    SurfaceControl getDragAndZoomBgLeash(int topActRotation, int curRotation, int width, int height, boolean keepOnTop) throws RemoteException;

    String getFocusedWinPkgName() throws RemoteException;

    int getGivenPkgWindowMode(String pkg) throws RemoteException;

    int getGivenPkgWindowModeForCls(String pkg, String className) throws RemoteException;

    /**
     * The returned HardwareBuffer is AutoCloseable, so a caller that holds it can free it with
     * close() once done.
     */
    HardwareBuffer getHardwareBuffer(int taskId, boolean isNeedMainLanding) throws RemoteException;

    int getLastResumedActivityUserId() throws RemoteException;

    int getLockTaskModeState() throws RemoteException;

    int getMaxRecentTasksStatic() throws RemoteException;

    String getMulitWindowTopPackage() throws RemoteException;

    /**
     * Takes no arguments, whereas getMultiDisplayAreaTopPackageV4 narrows the same lookup to one
     * displayId and multiDisplayAreaId pair.
     */
    String getMultiDisplayAreaTopPackageV3() throws RemoteException;

    String getMultiDisplayAreaTopPackageV4(int displayId, int multiDisplayAreaId) throws RemoteException;

    /**
     * Narrows by a windowingMode int and a displayId and returns a single RunningTaskInfo, whereas
     * getTasks returns a list bounded by maxNum.
     */
    ActivityManager.RunningTaskInfo getMultiWinTopTask(int windowingMode, int displayId) throws RemoteException;

    /**
     * The black list is the only pushed list with a getter here. Lists passed to
     * setMultiWindowWhiteListToSystem and setConnectBlackListToSystem cannot be read back through
     * this interface.
     */
    List<String> getMultiWindowBlackList() throws RemoteException;

    Rect getMultiWindowDefaultRect() throws RemoteException;

    /**
     * Keyed by package, while setMultiWindowParams takes only a Bundle with no package argument,
     * so the two calls are not symmetric in their signatures.
     */
    Bundle getMultiWindowParams(String pkg) throws RemoteException;

    String getMultiWindowVersion() throws RemoteException;

    /**
     * Reads by task id; setMuteState takes (isMute, taskId) in that order, with the flag first.
     */
    boolean getMuteState(int taskId) throws RemoteException;

    /**
     * V4 variant with the same signature as getMuteState; its setter setMuteStateV4 mirrors
     * setMuteState argument for argument.
     */
    boolean getMuteStateV4(int taskId) throws RemoteException;

    boolean getNeedExit(String pkg) throws RemoteException;

    int getPackageUserId(String pkg) throws RemoteException;

    /**
     * Filters by an explicit userId, unlike getTasks, which takes no user argument and instead
     * takes two booleans for visibility and intent extras.
     */
    List<ActivityManager.RecentTaskInfo> getRecentTasks(int maxNum, int flags, int userId) throws RemoteException;

    /**
     * The only call here that returns TranRootTaskInfo; it selects by display, windowing mode and
     * type ints.
     */
    TranRootTaskInfo getRootTaskInfoOnDisplay(int displayId, int winMode, int type) throws RemoteException;

    int getStackInfoTaskId(String packageName) throws RemoteException;

    Rect getTaskBounds(int taskId) throws RemoteException;

    /**
     * Maps a package name to an int task id; getStackInfoTaskId and getPackageUserId have the same
     * String-to-int shape.
     */
    int getTaskIdByPkg(String pkg) throws RemoteException;

    int getTaskOrientation(int tid) throws RemoteException;

    List<ActivityManager.RunningTaskInfo> getTasks(int maxNum, boolean filterOnlyVisible, boolean keepIntentExtra) throws RemoteException;

    /**
     * Returns a full ComponentName, while getFocusedWinPkgName returns only a package string.
     */
    ComponentName getTopActivityComponent() throws RemoteException;

    ActivityManager.RunningTaskInfo getTopTask(int rootTaskId) throws RemoteException;

    boolean getVideoNotFullscreen(String pkg) throws RemoteException;

    /**
     * Places the leash by size and position, with a main-display flag. removeWeltWindowLeash takes
     * a SurfaceControl, so the returned object is what a caller would hand back to it.
     */
    SurfaceControl getWeltWindowLeash(int width, int height, int x, int y, boolean isMainDisplay) throws RemoteException;

    boolean hasMultiWindow() throws RemoteException;

    void hookActiveMultiWindowMoveStartV3() throws RemoteException;

    /**
     * Adds a taskId and displayId to the argument-free V3 call above, so only this variant can
     * name the task and display it concerns.
     */
    void hookActiveMultiWindowMoveStartV4(int taskId, int displayId) throws RemoteException;

    /**
     * Display-specific form of getMultiWindowDefaultRect, which takes no displayId.
     */
    Rect hookGetMultiWindowDefaultRect(int displayId) throws RemoteException;

    void hookMultiWindowInvisible() throws RemoteException;

    void hookMultiWindowVisible() throws RemoteException;

    void hookReparentToDefaultDisplay(int taskId, int displayId) throws RemoteException;

    /**
     * Void hook that hands a Rect to the remote side; hookStartActivityResult passes the same Rect
     * type together with an int result.
     */
    void hookSetMultiWindowDefaultRectResult(Rect displayRect) throws RemoteException;

    void hookShowBlurLayerFinish() throws RemoteException;

    void hookStartActivityResult(int result, Rect displayRect) throws RemoteException;

    /**
     * Returns void, so the ITranWindowContainerTransactionCallback argument is the only channel in
     * the signature that can carry an outcome back. hookStartMultiWindowAndMakeOwnAnimation
     * follows the same pattern, adding a display and a windowing mode.
     */
    void hookStartMultiWindow(int taskId, Rect bounds, ITranWindowContainerTransactionCallback callback) throws RemoteException;

    void hookStartMultiWindowAndMakeOwnAnimation(int taskId, int displayId, int windowingMode, Rect bounds,
            ITranWindowContainerTransactionCallback callback) throws RemoteException;

    boolean inMultiWindowMode() throws RemoteException;

    boolean isIMEShowing() throws RemoteException;

    /**
     * Boolean probes such as this one, isIMEShowing, isPinnedMode and isSplitScreen take no
     * arguments, so none of them can be narrowed to one package or task.
     */
    boolean isKeyguardLocking() throws RemoteException;

    boolean isPinnedMode() throws RemoteException;

    boolean isSecureWindow() throws RemoteException;

    boolean isSplitScreen() throws RemoteException;

    boolean isSupportMultiWindow() throws RemoteException;

    boolean isTheMainScreen(String pkg, String className) throws RemoteException;

    void notifyKeyguardGoingAwayQuickly(boolean isKeyguardGoingAwayQuickly) throws RemoteException;

    void removeAnimationIconLayer(SurfaceControl surfaceControl) throws RemoteException;

    /**
     * Takes an array of windowing mode ints, so several modes go in one call; an empty array names
     * no mode at all.
     */
    void removeRootTasksInWindowingModes(int[] windowingModes) throws RemoteException;

    /**
     * Unlike the other removal calls in this interface, this one returns a boolean result.
     */
    boolean removeTask(int taskId) throws RemoteException;

    void removeWeltWindowLeash(SurfaceControl surfaceControl) throws RemoteException;

    void reparentActivity(int targetTaskid, int targetRootTaskId, boolean onTop) throws RemoteException;

    /**
     * A single call both supplies the listener and sets the enable flag; the interface has no
     * separate unregister method.
     */
    void setActivityController(ITranActivityController listener, boolean enable) throws RemoteException;

    void setConnectBlackListToSystem(List<String> connectBlackList) throws RemoteException;

    /**
     * Pairs a SurfaceControl token with start offsets, an orientation and a float scale, while
     * setFinishFixedRotationWithTransaction below passes float arrays and an int rotation instead.
     */
    void setFinishFixedRotationEnterMultiWindowTransaction(SurfaceControl token, int startBoltOfsX, int startBoltOfsY, int orientation, float rotateScale)
            throws RemoteException;

    void setFinishFixedRotationWithTransaction(SurfaceControl token, float[] array, float[] m, int rotate) throws RemoteException;

    /**
     * Task-scoped form that takes a taskId and a flag; setMultiWindowAcquireFocuse below is a
     * separate method with no arguments, so it cannot name a task.
     */
    void setMultiWindowAcquireFocus(int taskId, boolean isAcquireFocus) throws RemoteException;

    void setMultiWindowAcquireFocuse() throws RemoteException;

    void setMultiWindowBlackListToSystem(List<String> blackList) throws RemoteException;

    /**
     * Sends a string key together with a list of strings, unlike the three list pushers, which
     * send a list alone.
     */
    void setMultiWindowConfigToSystem(String coname, List<String> configList) throws RemoteException;

    void setMultiWindowParams(Bundle params) throws RemoteException;

    void setMultiWindowWhiteListToSystem(List<String> whiteList) throws RemoteException;

    /**
     * The flag comes before taskId here, the reverse of setMultiWindowAcquireFocus, which puts
     * taskId first.
     */
    void setMuteState(boolean isMute, int taskId) throws RemoteException;

    void setMuteStateV4(boolean isMute, int taskId) throws RemoteException;

    /**
     * Takes a package, a windowing mode, a display area and a task id; setStartInMultiWindowAsUser
     * takes the same arguments plus a pid at the end.
     */
    void setStartInMultiWindow(String pkg, int windowingMode, int displayArea, int taskId) throws RemoteException;

    void setStartInMultiWindowAsUser(String pkg, int windowingMode, int displayArea, int taskId, int pid) throws RemoteException;

    /**
     * Takes an enable flag and a windowLayer int together, so turning the state off still passes a
     * layer value.
     */
    void setTbSpecialLayerState(boolean enable, int windowLayer) throws RemoteException;

    /**
     * Takes a thread id, a process id and a type, in that order. All three are plain ints, so
     * swapped arguments still compile.
     */
    void setThreadScheduler(int tid, int pid, int type) throws RemoteException;

    void setTranMultiWindowMode(int mode) throws RemoteException;

    void startCurrentAppInMultiWindow(boolean isSwitchCurrentTopTask, int multiWindowLimitNum) throws RemoteException;

    boolean taskInMultiWindowById(int taskId) throws RemoteException;

    void updateZBoostTaskIdWhenToSplit(int taskId) throws RemoteException;

    /**
     * Skeleton the remote side extends. asInterface turns a raw IBinder into this interface (a
     * local object only, else null); onTransact throws RuntimeException("Stub!") when executed.
     */
    public static abstract class Stub extends android.os.Binder implements com.transsion.hubsdk.app.ITranActivityTaskManager {
        /**
         * attachInterface records this object with DESCRIPTOR, which is what lets
         * queryLocalInterface in asInterface return it. A subclass must keep calling this
         * constructor for local lookups to work.
         */
        public Stub() { attachInterface(this, DESCRIPTOR); }
        /**
         * Example: passing an instance of a Stub subclass returns that same object cast to the
         * interface. Passing null, or a binder whose local interface is absent or of another type,
         * returns null, so callers must null-check the result.
         */
        public static com.transsion.hubsdk.app.ITranActivityTaskManager asInterface(android.os.IBinder obj) { android.os.IInterface iin = obj == null ? null : obj.queryLocalInterface(DESCRIPTOR); return iin instanceof ITranActivityTaskManager ? (ITranActivityTaskManager) iin : null; }
        @Override
        public android.os.IBinder asBinder() { return this; }
        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
    }

    /**
     * Concrete class, so Java forces it to implement every interface method. Adding a method above
     * breaks compilation until Default overrides it too.
     */
    public static class Default implements com.transsion.hubsdk.app.ITranActivityTaskManager {
        /**
         * Throws on construction, so no Default instance can exist and none of the overrides below
         * can run.
         */
        public Default() { throw new RuntimeException("Stub!"); }
        @Override
        public void setThreadScheduler(int tid, int pid, int type) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public android.os.IBinder asBinder() { throw new RuntimeException("Stub!"); }
        @Override
        public android.view.SurfaceControl getWeltWindowLeash(int width, int height, int x, int y, boolean isMainDisplay) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public void removeWeltWindowLeash(android.view.SurfaceControl surfaceControl) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public android.view.SurfaceControl getDefaultRootLeash() throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public android.graphics.Rect getMultiWindowDefaultRect() throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public android.graphics.Rect hookGetMultiWindowDefaultRect(int displayId) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public void setFinishFixedRotationWithTransaction(android.view.SurfaceControl token, float[] array, float[] m, int rotate) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public void setFinishFixedRotationEnterMultiWindowTransaction(android.view.SurfaceControl token, int startBoltOfsX, int startBoltOfsY, int orientation, float rotateScale) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public void clearFinishFixedRotationWithTransaction() throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public void hookMultiWindowVisible() throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public void hookMultiWindowInvisible() throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public boolean hasMultiWindow() throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public void setMultiWindowWhiteListToSystem(java.util.List<java.lang.String> whiteList) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public void setMultiWindowBlackListToSystem(java.util.List<java.lang.String> blackList) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public java.util.List<java.lang.String> getMultiWindowBlackList() throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public void setConnectBlackListToSystem(java.util.List<java.lang.String> connectBlackList) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public void hookStartMultiWindow(int taskId, android.graphics.Rect bounds, com.transsion.hubsdk.window.ITranWindowContainerTransactionCallback callback) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public void hookStartMultiWindowAndMakeOwnAnimation(int taskId, int displayId, int windowingMode, android.graphics.Rect bounds, com.transsion.hubsdk.window.ITranWindowContainerTransactionCallback callback) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public void setMultiWindowParams(android.os.Bundle params) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public android.os.Bundle getMultiWindowParams(java.lang.String pkg) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public boolean activityInMultiWindow(java.lang.String pkg) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public boolean isIMEShowing() throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public void hookActiveMultiWindowMoveStartV3() throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public void hookActiveMultiWindowMoveStartV4(int taskId, int displayId) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public void hookShowBlurLayerFinish() throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public int getGivenPkgWindowMode(java.lang.String pkg) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public int getGivenPkgWindowModeForCls(java.lang.String pkg, java.lang.String className) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public boolean getVideoNotFullscreen(java.lang.String pkg) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public void startCurrentAppInMultiWindow(boolean isSwitchCurrentTopTask, int multiWindowLimitNum) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public boolean isPinnedMode() throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public android.hardware.HardwareBuffer getHardwareBuffer(int taskId, boolean isNeedMainLanding) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public boolean isSupportMultiWindow() throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public boolean getNeedExit(java.lang.String pkg) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public android.content.ComponentName getTopActivityComponent() throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public void setActivityController(com.transsion.hubsdk.app.ITranActivityController listener, boolean enable) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public com.transsion.hubsdk.app.TranRootTaskInfo getRootTaskInfoOnDisplay(int displayId, int winMode, int type) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public void boostSceneStart(int scene) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public void boostSceneEnd(int scene) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public void notifyKeyguardGoingAwayQuickly(boolean isKeyguardGoingAwayQuickly) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public void hookReparentToDefaultDisplay(int taskId, int displayId) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public java.lang.String getFocusedWinPkgName() throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public int getLastResumedActivityUserId() throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public java.lang.String getMulitWindowTopPackage() throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public int getStackInfoTaskId(java.lang.String packageName) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public boolean isSecureWindow() throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public android.graphics.Rect getTaskBounds(int taskId) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public boolean checkMultiWindowFeatureOn() throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public java.lang.String getMultiDisplayAreaTopPackageV4(int displayId, int multiDisplayAreaId) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public java.lang.String getMultiDisplayAreaTopPackageV3() throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public int getTaskIdByPkg(java.lang.String pkg) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public void setMultiWindowAcquireFocus(int taskId, boolean isAcquireFocus) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public void setMultiWindowAcquireFocuse() throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public void setStartInMultiWindowAsUser(java.lang.String pkg, int windowingMode, int displayArea, int taskId, int pid) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public void setStartInMultiWindow(java.lang.String pkg, int windowingMode, int displayArea, int taskId) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public void hookStartActivityResult(int result, android.graphics.Rect displayRect) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public void hookSetMultiWindowDefaultRectResult(android.graphics.Rect displayRect) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public int getTaskOrientation(int tid) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public void setTbSpecialLayerState(boolean enable, int windowLayer) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public void removeRootTasksInWindowingModes(int[] windowingModes) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public void updateZBoostTaskIdWhenToSplit(int taskId) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public java.util.List<android.app.ActivityManager.RunningTaskInfo> getTasks(int maxNum, boolean filterOnlyVisible, boolean keepIntentExtra) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public android.app.ActivityManager.RunningTaskInfo getTopTask(int rootTaskId) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public void reparentActivity(int targetTaskid, int targetRootTaskId, boolean onTop) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public int getPackageUserId(java.lang.String pkg) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public boolean isTheMainScreen(java.lang.String pkg, java.lang.String className) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public int getMaxRecentTasksStatic() throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public boolean inMultiWindowMode() throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public int getLockTaskModeState() throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public java.util.List<android.app.ActivityManager.RecentTaskInfo> getRecentTasks(int maxNum, int flags, int userId) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public void setMuteState(boolean isMute, int taskId) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public boolean getMuteState(int taskId) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public java.lang.String getMultiWindowVersion() throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public void setTranMultiWindowMode(int mode) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public android.app.ActivityManager.RunningTaskInfo getMultiWinTopTask(int windowingMode, int displayId) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public void addAnimationIconLayer(android.view.SurfaceControl surfaceControl) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public boolean getMuteStateV4(int taskId) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public void setMuteStateV4(boolean isMute, int taskId) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public void removeAnimationIconLayer(android.view.SurfaceControl surfaceControl) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public void setMultiWindowConfigToSystem(java.lang.String coname, java.util.List<java.lang.String> configList) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public boolean isSplitScreen() throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public boolean taskInMultiWindowById(int taskId) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public boolean removeTask(int taskId) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public boolean isKeyguardLocking() throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
        @Override
        public android.view.SurfaceControl getDragAndZoomBgLeash(int topActRotation, int curRotation, int width, int height, boolean keepOnTop) throws android.os.RemoteException { throw new RuntimeException("Stub!"); }
    }
}
