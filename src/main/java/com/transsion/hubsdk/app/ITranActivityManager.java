/*
 * Declares a binder interface of remote calls, most of them taking package names, ids,
 * ActivityManager.RunningTaskInfo objects or listener interfaces. Stub ties a Binder to DESCRIPTOR
 * in its constructor, which lets asInterface find that same object through queryLocalInterface.
 * Default is a concrete implementation whose constructor and methods all throw RuntimeException.
 * Every interface method is declared to throw RemoteException, so callers must handle it.
 */
package com.transsion.hubsdk.app;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.transsion.hubsdk.app.audio.ITranAudioVolumeListener;
import com.transsion.hubsdk.app.clipboard.ITranClipboardEventListener;
import com.transsion.hubsdk.app.sun.ITranInterceptApkListener;

import java.util.List;

public interface ITranActivityManager extends IInterface {
    /**
     * Interface token. The Stub constructor registers under it and asInterface looks it up, so
     * both must use this exact string.
     */
    String DESCRIPTOR = "com.transsion.hubsdk.app.ITranActivityManager";

    /**
     * Binder-side base class. asInterface answers a local object only; onTransact throws
     * RuntimeException, so transactions cannot be dispatched from here.
     */
    public static abstract class Stub extends Binder implements ITranActivityManager {
        /**
         * Turns a raw binder into this interface: null for null or for a binder that holds no
         * local object.
         */
        public static ITranActivityManager asInterface(IBinder binder) { android.os.IInterface iin = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR); return iin instanceof ITranActivityManager ? (ITranActivityManager) iin : null; }

        /**
         * Because super is not called, none of Binder's own handling of transaction codes is
         * reached through this override.
         */
        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException { throw new RuntimeException("Stub!"); }

        /**
         * attachInterface records this object under DESCRIPTOR. That is what makes
         * queryLocalInterface in asInterface return this same object within the process.
         */
        public Stub() { attachInterface(this, DESCRIPTOR); }

        /**
         * The stub is itself the binder, so callers get this very object back.
         */
        @Override // com.transsion.hubsdk.app.ITranActivityManager
        public IBinder asBinder() { return this; }
    }

    /**
     * From here to the end of the interface every method is abstract. An implementor must supply
     * each one, and any of them may fail with RemoteException across a process boundary.
     */
    void backgroundAllowlistUid(int uid) throws RemoteException;

    boolean clearApplicationUserData(String packageName, ITranPackageDataObserver observer) throws RemoteException;

    void closeSystemDialogs(String reason) throws RemoteException;

    /**
     * Takes an event code together with a list of package-name strings. The declaration puts no
     * rule on a null or empty list, so the implementation decides how those are treated.
     */
    void doClean(int eventType, List<String> pkgNameList) throws RemoteException;

    void forceStopPackage(String packageName) throws RemoteException;

    List<String> getCleanProtectList() throws RemoteException;

    /**
     * getConfiguration takes no arguments, while getConfigurationExt takes a RunningTaskInfo. Both
     * return an android.content.res.Configuration.
     */
    Configuration getConfiguration() throws RemoteException;

    /**
     * This method and several below take a whole ActivityManager.RunningTaskInfo rather than a
     * task id. inMultiWindowMode and toggleFreeformWindowingMode take an int id instead.
     */
    Configuration getConfigurationExt(ActivityManager.RunningTaskInfo taskinfo) throws RemoteException;

    String getCpuId(int cpuFlag) throws RemoteException;

    int getCurrentUser() throws RemoteException;

    int getDisplayId(ActivityManager.RunningTaskInfo taskinfo) throws RemoteException;

    /**
     * Both launched-from queries are keyed by an IBinder token rather than by a package name or
     * uid. One returns a package string and the other an int uid.
     */
    String getLaunchedFromPackage(IBinder token) throws RemoteException;

    int getLaunchedFromUid(IBinder token) throws RemoteException;

    int getLockTaskModeState() throws RemoteException;

    ComponentName getRealActivity(ActivityManager.RunningTaskInfo taskinfo) throws RemoteException;

    ActivityInfo getTopActivityInfo() throws RemoteException;

    int getTopActivityType(ActivityManager.RunningTaskInfo taskinfo) throws RemoteException;

    /**
     * Unlike the queries that take a RunningTaskInfo, this one returns one, looked up from a
     * package-name string.
     */
    ActivityManager.RunningTaskInfo getTopRunningTaskInfo(String pkg) throws RemoteException;

    int getUserId(ActivityManager.RunningTaskInfo taskinfo) throws RemoteException;

    int getWindowingMode(ActivityManager.RunningTaskInfo taskinfo) throws RemoteException;

    void hookDisturbStatus(int status) throws RemoteException;

    boolean inMultiWindowMode(int task_id) throws RemoteException;

    boolean isInLockTaskMode() throws RemoteException;

    boolean isLowRamDeviceStatic() throws RemoteException;

    boolean isRequestChangeParams(String packageName, String params) throws RemoteException;

    boolean isVisible(ActivityManager.RunningTaskInfo taskinfo) throws RemoteException;

    /**
     * Register and unregister methods come in pairs that take the same listener type. The audio,
     * clipboard and intercept-APK pairs return boolean, while the process and task-stack pairs
     * return void.
     */
    boolean registerAudioVolumeListener(ITranAudioVolumeListener listener) throws RemoteException;

    boolean registerClipboardEventListener(ITranClipboardEventListener listener) throws RemoteException;

    boolean registerInterceptApkListener(ITranInterceptApkListener listener) throws RemoteException;

    void registerProcessObserver(ITranProcessObserver observer) throws RemoteException;

    void registerTaskStackListener(ITranTaskStackListener extraTranTaskStackListener) throws RemoteException;

    void registerUserSwitchObserver(ITranUserSwitchObserver observer, String debugName) throws RemoteException;

    void resumeAppSwitches() throws RemoteException;

    boolean setCleanProtect(String pkg, boolean protect) throws RemoteException;

    void setCurrentActivityKeepAwake() throws RemoteException;

    boolean setETControl(String flag, boolean param) throws RemoteException;

    void startTNE(String behavior, long creator, int status, String dataJason) throws RemoteException;

    boolean startUserInBackground(int userId) throws RemoteException;

    void toggleFreeformWindowingMode(int task_id) throws RemoteException;

    /**
     * Spelled with a capital R, unlike the other unregister methods. Implementors and callers must
     * use this exact name, since overriding goes by exact signature.
     */
    void unRegisterProcessObserver(ITranProcessObserver observer) throws RemoteException;

    boolean unregisterAudioVolumeListener(ITranAudioVolumeListener listener) throws RemoteException;

    boolean unregisterClipboardEventListener(ITranClipboardEventListener listener) throws RemoteException;

    boolean unregisterInterceptApkListener(ITranInterceptApkListener listener) throws RemoteException;

    void unregisterTaskStackListener(ITranTaskStackListener extraTranTaskStackListener) throws RemoteException;

    /**
     * Concrete class that overrides every interface method plus asBinder, each with a body that
     * throws RuntimeException.
     */
    public static class Default implements ITranActivityManager {
        /**
         * Unlike Stub.asBinder, this does not hand back a binder. It throws RuntimeException
         * instead.
         */
        @Override // com.transsion.hubsdk.app.ITranActivityManager
        public IBinder asBinder() { throw new RuntimeException("Stub!"); }

        /**
         * The constructor throws, so new Default() never completes. A subclass cannot be built
         * either, because its constructor must call this one through super.
         */
        public Default() { throw new RuntimeException("Stub!"); }

        /**
         * The overrides below do not follow the interface's declaration order; Java matches them
         * by signature, so their order carries no meaning. Each one throws RuntimeException
         * whatever its arguments, so it never returns normally.
         */
        @Override // com.transsion.hubsdk.app.ITranActivityManager
        public int getWindowingMode(ActivityManager.RunningTaskInfo taskinfo) throws RemoteException { throw new RuntimeException("Stub!"); }

        @Override // com.transsion.hubsdk.app.ITranActivityManager
        public boolean isLowRamDeviceStatic() throws RemoteException { throw new RuntimeException("Stub!"); }

        @Override // com.transsion.hubsdk.app.ITranActivityManager
        public boolean inMultiWindowMode(int task_id) throws RemoteException { throw new RuntimeException("Stub!"); }

        @Override // com.transsion.hubsdk.app.ITranActivityManager
        public ActivityInfo getTopActivityInfo() throws RemoteException { throw new RuntimeException("Stub!"); }

        @Override // com.transsion.hubsdk.app.ITranActivityManager
        public void resumeAppSwitches() throws RemoteException { throw new RuntimeException("Stub!"); }

        @Override // com.transsion.hubsdk.app.ITranActivityManager
        public ComponentName getRealActivity(ActivityManager.RunningTaskInfo taskinfo) throws RemoteException { throw new RuntimeException("Stub!"); }

        @Override // com.transsion.hubsdk.app.ITranActivityManager
        public boolean isInLockTaskMode() throws RemoteException { throw new RuntimeException("Stub!"); }

        @Override // com.transsion.hubsdk.app.ITranActivityManager
        public int getDisplayId(ActivityManager.RunningTaskInfo taskinfo) throws RemoteException { throw new RuntimeException("Stub!"); }

        @Override // com.transsion.hubsdk.app.ITranActivityManager
        public int getLockTaskModeState() throws RemoteException { throw new RuntimeException("Stub!"); }

        @Override // com.transsion.hubsdk.app.ITranActivityManager
        public int getUserId(ActivityManager.RunningTaskInfo taskinfo) throws RemoteException { throw new RuntimeException("Stub!"); }

        @Override // com.transsion.hubsdk.app.ITranActivityManager
        public int getTopActivityType(ActivityManager.RunningTaskInfo taskinfo) throws RemoteException { throw new RuntimeException("Stub!"); }

        @Override // com.transsion.hubsdk.app.ITranActivityManager
        public void toggleFreeformWindowingMode(int task_id) throws RemoteException { throw new RuntimeException("Stub!"); }

        @Override // com.transsion.hubsdk.app.ITranActivityManager
        public int getCurrentUser() throws RemoteException { throw new RuntimeException("Stub!"); }

        @Override // com.transsion.hubsdk.app.ITranActivityManager
        public void registerUserSwitchObserver(ITranUserSwitchObserver observer, String debugName) throws RemoteException { throw new RuntimeException("Stub!"); }

        @Override // com.transsion.hubsdk.app.ITranActivityManager
        public boolean setCleanProtect(String pkg, boolean protect) throws RemoteException { throw new RuntimeException("Stub!"); }

        @Override // com.transsion.hubsdk.app.ITranActivityManager
        public void registerProcessObserver(ITranProcessObserver observer) throws RemoteException { throw new RuntimeException("Stub!"); }

        @Override // com.transsion.hubsdk.app.ITranActivityManager
        public Configuration getConfigurationExt(ActivityManager.RunningTaskInfo taskinfo) throws RemoteException { throw new RuntimeException("Stub!"); }

        /**
         * Throws before any argument is looked at, so a null behavior or dataJason string gives
         * the same RuntimeException as valid input.
         */
        @Override // com.transsion.hubsdk.app.ITranActivityManager
        public void startTNE(String behavior, long creator, int status, String dataJason) throws RemoteException { throw new RuntimeException("Stub!"); }

        @Override // com.transsion.hubsdk.app.ITranActivityManager
        public void unRegisterProcessObserver(ITranProcessObserver observer) throws RemoteException { throw new RuntimeException("Stub!"); }

        @Override // com.transsion.hubsdk.app.ITranActivityManager
        public Configuration getConfiguration() throws RemoteException { throw new RuntimeException("Stub!"); }

        @Override // com.transsion.hubsdk.app.ITranActivityManager
        public boolean setETControl(String flag, boolean param) throws RemoteException { throw new RuntimeException("Stub!"); }

        @Override // com.transsion.hubsdk.app.ITranActivityManager
        public List<String> getCleanProtectList() throws RemoteException { throw new RuntimeException("Stub!"); }

        @Override // com.transsion.hubsdk.app.ITranActivityManager
        public int getLaunchedFromUid(IBinder token) throws RemoteException { throw new RuntimeException("Stub!"); }

        /**
         * Throws the same way whether pkgNameList is null, empty or full.
         */
        @Override // com.transsion.hubsdk.app.ITranActivityManager
        public void doClean(int eventType, List<String> pkgNameList) throws RemoteException { throw new RuntimeException("Stub!"); }

        @Override // com.transsion.hubsdk.app.ITranActivityManager
        public void forceStopPackage(String packageName) throws RemoteException { throw new RuntimeException("Stub!"); }

        /**
         * Because the body throws before reading pkg, even a null package name gives
         * RuntimeException rather than NullPointerException.
         */
        @Override // com.transsion.hubsdk.app.ITranActivityManager
        public ActivityManager.RunningTaskInfo getTopRunningTaskInfo(String pkg) throws RemoteException { throw new RuntimeException("Stub!"); }

        @Override // com.transsion.hubsdk.app.ITranActivityManager
        public String getCpuId(int cpuFlag) throws RemoteException { throw new RuntimeException("Stub!"); }

        @Override // com.transsion.hubsdk.app.ITranActivityManager
        public boolean startUserInBackground(int userId) throws RemoteException { throw new RuntimeException("Stub!"); }

        @Override // com.transsion.hubsdk.app.ITranActivityManager
        public void unregisterTaskStackListener(ITranTaskStackListener extraTranTaskStackListener) throws RemoteException { throw new RuntimeException("Stub!"); }

        @Override // com.transsion.hubsdk.app.ITranActivityManager
        public boolean unregisterAudioVolumeListener(ITranAudioVolumeListener listener) throws RemoteException { throw new RuntimeException("Stub!"); }

        @Override // com.transsion.hubsdk.app.ITranActivityManager
        public boolean unregisterInterceptApkListener(ITranInterceptApkListener listener) throws RemoteException { throw new RuntimeException("Stub!"); }

        @Override // com.transsion.hubsdk.app.ITranActivityManager
        public void registerTaskStackListener(ITranTaskStackListener extraTranTaskStackListener) throws RemoteException { throw new RuntimeException("Stub!"); }

        @Override // com.transsion.hubsdk.app.ITranActivityManager
        public void closeSystemDialogs(String reason) throws RemoteException { throw new RuntimeException("Stub!"); }

        @Override // com.transsion.hubsdk.app.ITranActivityManager
        public boolean registerClipboardEventListener(ITranClipboardEventListener listener) throws RemoteException { throw new RuntimeException("Stub!"); }

        /**
         * The observer argument is never used here, since the method throws before it could be
         * called.
         */
        @Override // com.transsion.hubsdk.app.ITranActivityManager
        public boolean clearApplicationUserData(String packageName, ITranPackageDataObserver observer) throws RemoteException { throw new RuntimeException("Stub!"); }

        @Override // com.transsion.hubsdk.app.ITranActivityManager
        public void hookDisturbStatus(int status) throws RemoteException { throw new RuntimeException("Stub!"); }

        @Override // com.transsion.hubsdk.app.ITranActivityManager
        public void setCurrentActivityKeepAwake() throws RemoteException { throw new RuntimeException("Stub!"); }

        @Override // com.transsion.hubsdk.app.ITranActivityManager
        public boolean isRequestChangeParams(String packageName, String params) throws RemoteException { throw new RuntimeException("Stub!"); }

        @Override // com.transsion.hubsdk.app.ITranActivityManager
        public boolean registerInterceptApkListener(ITranInterceptApkListener listener) throws RemoteException { throw new RuntimeException("Stub!"); }

        @Override // com.transsion.hubsdk.app.ITranActivityManager
        public boolean unregisterClipboardEventListener(ITranClipboardEventListener listener) throws RemoteException { throw new RuntimeException("Stub!"); }

        @Override // com.transsion.hubsdk.app.ITranActivityManager
        public void backgroundAllowlistUid(int uid) throws RemoteException { throw new RuntimeException("Stub!"); }

        @Override // com.transsion.hubsdk.app.ITranActivityManager
        public boolean isVisible(ActivityManager.RunningTaskInfo taskinfo) throws RemoteException { throw new RuntimeException("Stub!"); }

        @Override // com.transsion.hubsdk.app.ITranActivityManager
        public boolean registerAudioVolumeListener(ITranAudioVolumeListener listener) throws RemoteException { throw new RuntimeException("Stub!"); }

        /**
         * This is the last override. The interface declares 44 methods and Default overrides 44,
         * which is why Default compiles as a non-abstract class.
         */
        @Override // com.transsion.hubsdk.app.ITranActivityManager
        public String getLaunchedFromPackage(IBinder token) throws RemoteException { throw new RuntimeException("Stub!"); }
    }
}
