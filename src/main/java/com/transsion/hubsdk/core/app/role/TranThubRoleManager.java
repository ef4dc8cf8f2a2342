/*
 * Gets the role service binder once, in the constructor. Each method backed by mService checks it
 * for null and catches RemoteException, so a missing service or a failed call gives a default
 * rather than an error. The AOSP adapter and the role controller are each built on first use, by
 * the one method that needs them. These two paths do not depend on mService.
 */
package com.transsion.hubsdk.core.app.role;

import android.content.Context;
import android.os.RemoteException;

import androidx.annotation.VisibleForTesting;

import com.transsion.hubsdk.TranHubSdkManager;
import com.transsion.hubsdk.TranServiceManager;
import com.transsion.hubsdk.aosp.app.role.TranAospRoleManager;
import com.transsion.hubsdk.aosp.os.TranAospRemoteCallbackExt;
import com.transsion.hubsdk.app.role.ITranRoleManager;
import com.transsion.hubsdk.app.role.TranRoleControllerManager;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.interfaces.app.role.ITranRoleManagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

/**
 * Core adapter for role holders: forwards to the maker's role service, and asks its role
 * controller whether an application is visible for a role. The service's own remote callback type
 * declares no members in this project, so addRoleHolderAsUserExt, whose caller waits for that
 * callback, is handed on to the AOSP adapter.
 */
public class TranThubRoleManager implements ITranRoleManagerAdapter {
    private static final String TAG = TranThubRoleManager.class.getSimpleName();
    /**
     * Null when no role service binder was found; setService can replace it.
     */
    private ITranRoleManager mService;
    private TranRoleControllerManager mRoleControllerManager;
    /**
     * Stays null until addRoleHolderAsUserExt first runs.
     */
    private TranAospRoleManager mAospService;

    public TranThubRoleManager() {
        mService = ITranRoleManager.Stub.asInterface(
                TranServiceManager.getServiceIBinder(Context.ROLE_SERVICE));
    }

    @Override
    public List<String> getRoleHolders(String roleName) {
        if (mService != null) {
            try {
                return mService.getRoleHolders(roleName);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "getRoleHolders e:" + e);
            }
        }
        // A new empty list each time, not null, so a caller can iterate it without a check. Empty
        // does not show whether the role had no holders or the call failed.
        return new ArrayList<>();
    }

    @Override
    public boolean addRoleHolderFromController(String roleName, String packageName) {
        if (mService != null) {
            try {
                return mService.addRoleHolderFromController(roleName, packageName);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "addRoleHolderFromController e:" + e);
            }
        }
        return false;
    }

    /**
     * Nothing is returned, so a missing service or a RemoteException shows up only in the log.
     */
    @Override
    public void addRoleHolderAsUser(String roleName, String packageName, int flags, int userId) {
        if (mService != null) {
            try {
                // The service takes the user before the flags.
                mService.addRoleHolderAsUser(roleName, packageName, userId, flags);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "addRoleHolderAsUser e:" + e);
            }
        }
    }

    /**
     * Goes to the AOSP adapter even when mService is present. Flags and userId are passed in the
     * caller's order, unlike the reordering in addRoleHolderAsUser.
     */
    @Override
    public void addRoleHolderAsUserExt(String roleName, String packageName, int flags, int userId,
            TranAospRemoteCallbackExt.ITranRemoteCallback callback) {
        if (mAospService == null) {
            mAospService = new TranAospRoleManager();
        }
        mAospService.addRoleHolderAsUserExt(roleName, packageName, flags, userId, callback);
    }

    @Override
    public boolean removeRoleHolderFromController(String roleName, String packageName) {
        if (mService != null) {
            try {
                return mService.removeRoleHolderFromController(roleName, packageName);
            } catch (RemoteException e) {
                TranSdkLog.e(TAG, "removeRoleHolderFromController e:" + e);
            }
        }
        return false;
    }

    @Override
    public void isApplicationVisibleForRole(String roleName, String packageName,
            Executor executor, Consumer<Boolean> callback) {
        // The catch covers a failure to build the controller as well as a failure of the call
        // itself. In either case the callback may never be invoked, so a caller waiting on it
        // should not block without a limit.
        try {
            // The context is read from TranHubSdkManager only on this first use; later calls reuse
            // the same controller.
            if (mRoleControllerManager == null) {
                mRoleControllerManager =
                        new TranRoleControllerManager(TranHubSdkManager.getContext());
            }
            mRoleControllerManager.isApplicationVisibleForRole(roleName, packageName, executor,
                    callback);
        } catch (RuntimeException e) {
            TranSdkLog.e(TAG, "isApplicationVisibleForRole e:" + e);
        }
    }

    /**
     * Lets a test put in a fake service after construction. Passing null makes every method backed
     * by the service return its default.
     */
    @VisibleForTesting
    protected void setService(ITranRoleManager service) {
        mService = service;
    }
}
