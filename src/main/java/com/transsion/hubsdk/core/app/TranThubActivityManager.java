/*
 * Wraps the maker's activity service binder, looked up once in the constructor, behind the
 * activity manager adapter interface. Each forwarding method checks the cached proxy, calls it,
 * and on a RemoteException logs the method name with the exception, then falls through to the
 * value after the if block. Only RemoteException is caught, so unchecked exceptions from the proxy
 * reach the caller. Observer and listener calls never touch the proxy; they go to one AOSP adapter
 * that is built on first use and kept for this object's life. Tests swap the proxy through
 * setService.
 */
package com.transsion.hubsdk.core.app;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.VisibleForTesting;

import com.transsion.hubsdk.TranServiceManager;
import com.transsion.hubsdk.aosp.app.TranAospActivityManager;
import com.transsion.hubsdk.aosp.app.TranAospActivityManagerExt;
import com.transsion.hubsdk.api.app.TranActivityManager;
import com.transsion.hubsdk.api.app.TranTaskStackListener;
import com.transsion.hubsdk.api.app.TranUserSwitchObserver;
import com.transsion.hubsdk.app.ITranActivityManager;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.interfaces.app.ITranActivityManagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Core adapter for activity manager calls: forwards each to the maker's activity service; a
 * failed call is logged and answers null, false, 0 or an empty list. The service's process,
 * task stack, user switch and package data observer types declare no members in this project, so
 * the calls that hand it one of those are handed on to the AOSP adapter.
 */
public class TranThubActivityManager implements ITranActivityManagerAdapter {
    /**
     * Log tag from the simple class name, shared by every error line below.
     */
    private static final String TAG = TranThubActivityManager.class.getSimpleName();
    /**
     * Binder proxy for the maker's service; null when the lookup found no binder, and then every
     * forwarding method returns its fallback without calling out. Not final so setService can
     * replace it.
     */
    private ITranActivityManager mService;
    /**
     * Built lazily by getAospService; stays null until an observer, listener or clear-data call
     * arrives.
     */
    private TranAospActivityManager mAospService;

    /**
     * AIDL asInterface returns null for a null binder, so a missing service leaves mService null
     * instead of failing construction.
     */
    public TranThubActivityManager() {
        mService = ITranActivityManager.Stub.asInterface(
                TranServiceManager.getServiceIBinder(Context.ACTIVITY_SERVICE));
    }

    /**
     * Creates the AOSP adapter on the first call and returns that same instance afterwards, so a
     * register and its matching unregister reach one object.
     */
    private TranAospActivityManager getAospService() {
        if (mAospService == null) {
            mAospService = new TranAospActivityManager();
        }
        return mAospService;
    }

    /**
     * false is both the service's answer for a normal device and the fallback, so a failed call
     * reads as not low-RAM.
     */
    @Override
    public boolean isLowRamDeviceStatic() {
        if (mService != null) {
            try {
                // A RemoteException from the proxy lands in the catch below; control then leaves
                // the if block and reaches the fallback return.
                return mService.isLowRamDeviceStatic();
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "isLowRamDeviceStatic e:" + e);
            }
        }
        return false;
    }

    /**
     * Returns nothing, so the caller learns of a failed call only through the error log.
     */
    @Override
    public void forceStopPackage(String packageName) {
        if (mService != null) {
            try {
                mService.forceStopPackage(packageName);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "forceStopPackage e:" + e);
            }
        }
    }

    /**
     * The four arguments go to the service unchanged and in this order; no check is made here on
     * any of them.
     */
    @Override
    public void startTNE(String str, long callingUid, int flag, String extra) {
        if (mService != null) {
            try {
                mService.startTNE(str, callingUid, flag, extra);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "startTNE e:" + e);
            }
        }
    }

    @Override
    public void toggleFreeformWindowingMode(int taskId) {
        if (mService != null) {
            try {
                mService.toggleFreeformWindowingMode(taskId);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "toggleFreeformWindowingMode e:" + e);
            }
        }
    }

    /**
     * 0 is returned when there is no proxy or the call fails, so callers cannot tell that case
     * from the service answering 0.
     */
    @Override
    public int getLockTaskModeState() {
        if (mService != null) {
            try {
                return mService.getLockTaskModeState();
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "getLockTaskModeState e:" + e);
            }
        }
        return 0;
    }

    /**
     * Goes to the cached AOSP adapter, the same instance that registerProcessObserver used.
     */
    @Override
    public void unRegisterProcessObserver(
            TranActivityManager.ITranProcessObserverInner processObserver) {
        getAospService().unRegisterProcessObserver(processObserver);
    }

    @Override
    public void backgroundAllowlistUid(int appUid) {
        if (mService != null) {
            try {
                mService.backgroundAllowlistUid(appUid);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "backgroundAllowlistUid e:" + e);
            }
        }
    }

    @Override
    public void setCurrentActivityKeepAwake() {
        if (mService != null) {
            try {
                mService.setCurrentActivityKeepAwake();
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "setCurrentActivityKeepAwake e:" + e);
            }
        }
    }

    /**
     * Returns the service's boolean; false covers a refusal as well as a missing or failed
     * service.
     */
    @Override
    public boolean setETControl(String packageName, boolean enable) {
        if (mService != null) {
            try {
                return mService.setETControl(packageName, enable);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "setETControl e:" + e);
            }
        }
        return false;
    }

    /**
     * Listener registration and removal both run on the one AOSP adapter from getAospService; the
     * maker's service never sees the listener.
     */
    @Override
    public void registerTaskStackListener(TranTaskStackListener listener) {
        getAospService().registerTaskStackListener(listener);
    }

    @Override
    public void unregisterTaskStackListener(TranTaskStackListener listener) {
        getAospService().unregisterTaskStackListener(listener);
    }

    /**
     * The RunningTaskInfo is parceled to the service and the type comes back as the service
     * computes it, with 0 as the fallback.
     */
    @Override
    public int getTopActivityType(ActivityManager.RunningTaskInfo info) {
        if (mService != null) {
            try {
                return mService.getTopActivityType(info);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "getTopActivityType e:" + e);
            }
        }
        return 0;
    }

    /**
     * The name is handed to the AOSP adapter along with the observer, unchanged.
     */
    @Override
    public void registerUserSwitchObserver(TranUserSwitchObserver uso, String name) {
        getAospService().registerUserSwitchObserver(uso, name);
    }

    /**
     * The fallback 0 is also the system user's id, so a failed lookup reads as user 0.
     */
    @Override
    public int getUserId(ActivityManager.RunningTaskInfo lastTask) {
        if (mService != null) {
            try {
                return mService.getUserId(lastTask);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "getUserId e:" + e);
            }
        }
        return 0;
    }

    @Override
    public boolean isVisible(ActivityManager.RunningTaskInfo lastTask) {
        if (mService != null) {
            try {
                return mService.isVisible(lastTask);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "isVisible e:" + e);
            }
        }
        return false;
    }

    @Override
    public int getWindowingMode(ActivityManager.RunningTaskInfo lastTask) {
        if (mService != null) {
            try {
                return mService.getWindowingMode(lastTask);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "getWindowingMode e:" + e);
            }
        }
        return 0;
    }

    @Override
    public boolean inMultiWindowMode(int windowMode) {
        if (mService != null) {
            try {
                return mService.inMultiWindowMode(windowMode);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "inMultiWindowMode e:" + e);
            }
        }
        return false;
    }

    /**
     * A fresh empty ArrayList is returned on failure, so each failed call gives the caller its own
     * mutable list.
     */
    @Override
    public List<String> getCleanProtectList() {
        if (mService != null) {
            try {
                return mService.getCleanProtectList();
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "getCleanProtectList e:" + e);
            }
        }
        return new ArrayList<>();
    }

    @Override
    public boolean setCleanProtect(String pkgName, boolean isProtect) {
        if (mService != null) {
            try {
                return mService.setCleanProtect(pkgName, isProtect);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "setCleanProtect e:" + e);
            }
        }
        return false;
    }

    /**
     * null here means no proxy or a failed call, unless the service itself answers null.
     */
    @Override
    public ActivityInfo getTopActivityInfo() {
        if (mService != null) {
            try {
                return mService.getTopActivityInfo();
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "getTopActivityInfo e:" + e);
            }
        }
        return null;
    }

    @Override
    public int getDisplayId(ActivityManager.RunningTaskInfo lastTask) {
        if (mService != null) {
            try {
                return mService.getDisplayId(lastTask);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "getDisplayId e:" + e);
            }
        }
        return 0;
    }

    @Override
    public ComponentName getRealActivity(ActivityManager.RunningTaskInfo task) {
        if (mService != null) {
            try {
                return mService.getRealActivity(task);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "getRealActivity e:" + e);
            }
        }
        return null;
    }

    @Override
    public boolean startUserInBackground(int userId) {
        if (mService != null) {
            try {
                return mService.startUserInBackground(userId);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "startUserInBackground e:" + e);
            }
        }
        return false;
    }

    /**
     * As with getUserId, a failure reads as user 0.
     */
    @Override
    public int getCurrentUser() {
        if (mService != null) {
            try {
                return mService.getCurrentUser();
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "getCurrentUser e:" + e);
            }
        }
        return 0;
    }

    /**
     * appsToKeep is passed as given; a null or empty list goes to the service as it is, and how
     * the service treats either is up to the service.
     */
    @Override
    public void doClean(int userId, List<String> appsToKeep) {
        if (mService != null) {
            try {
                mService.doClean(userId, appsToKeep);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "doClean e:" + e);
            }
        }
    }

    @Override
    public boolean isRequestChangeParams(String packageName, String deviceInfo) {
        if (mService != null) {
            try {
                return mService.isRequestChangeParams(packageName, deviceInfo);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "isRequestChangeParams e:" + e);
            }
        }
        return false;
    }

    /**
     * Falls back to null, so callers reading fields of the result need a null check.
     */
    @Override
    public Configuration getConfigurationExt(ActivityManager.RunningTaskInfo info) {
        if (mService != null) {
            try {
                return mService.getConfigurationExt(info);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "getConfigurationExt e:" + e);
            }
        }
        return null;
    }

    @Override
    public void hookDisturbStatus(int disturbStatus) {
        if (mService != null) {
            try {
                mService.hookDisturbStatus(disturbStatus);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "hookDisturbStatus e:" + e);
            }
        }
    }

    /**
     * Process observers go to the AOSP adapter, paired with unRegisterProcessObserver on the same
     * cached instance.
     */
    @Override
    public void registerProcessObserver(
            TranActivityManager.ITranProcessObserverInner processObserver) {
        getAospService().registerProcessObserver(processObserver);
    }

    @Override
    public boolean isInLockTaskMode() {
        if (mService != null) {
            try {
                return mService.isInLockTaskMode();
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "isInLockTaskMode e:" + e);
            }
        }
        return false;
    }

    /**
     * The AOSP adapter's boolean is returned directly; the maker's service is not consulted.
     */
    @Override
    public boolean clearApplicationUserData(String packageName,
            TranAospActivityManagerExt.ITranPackageDataObserverExtInner observerInner) {
        return getAospService().clearApplicationUserData(packageName, observerInner);
    }

    /**
     * The activity token goes to the service; the fallback 0 is also a real uid, so a 0 does not
     * by itself mean failure.
     */
    @Override
    public int getLaunchedFromUid(IBinder activityToken) {
        if (mService != null) {
            try {
                return mService.getLaunchedFromUid(activityToken);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "getLaunchedFromUid e:" + e);
            }
        }
        return 0;
    }

    @Override
    public String getLaunchedFromPackage(IBinder activityToken) {
        if (mService != null) {
            try {
                return mService.getLaunchedFromPackage(activityToken);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "getLaunchedFromPackage e:" + e);
            }
        }
        return null;
    }

    /**
     * Replaces the proxy for tests; null makes every forwarding method skip to its fallback, while
     * the AOSP-routed calls work as before.
     */
    @VisibleForTesting
    protected void setService(ITranActivityManager service) {
        mService = service;
    }
}
