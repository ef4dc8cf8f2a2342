/*
 * Implements the role adapter on stock Android around the RoleManager taken from the SDK context
 * at construction. Holder queries and controller-side add and remove call hidden RoleManager
 * methods by name and fall back to an empty list or false. Adding a holder for a user is
 * asynchronous: addRoleHolderAsUser funnels into addRoleHolderAsUserExt, which turns the
 * platform's Boolean consumer result into a Bundle for the Ext callback.
 */
package com.transsion.hubsdk.aosp.app.role;

import android.app.role.RoleManager;
import android.content.Context;
import android.os.Bundle;
import android.os.UserHandle;

import com.transsion.hubsdk.TranHubSdkManager;
import com.transsion.hubsdk.aosp.os.TranAospRemoteCallbackExt;
import com.transsion.hubsdk.common.reflect.TranDoorMan;
import com.transsion.hubsdk.interfaces.app.role.ITranRoleManagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

/**
 * Role holder calls on stock Android.
 */
public class TranAospRoleManager implements ITranRoleManagerAdapter {
    private static final String TAG = TranAospRoleManager.class.getSimpleName();
    /**
     * Bundle key of the boolean outcome handed to the Ext callback.
     */
    private static final String KEY_RESULT = "result";
    private final RoleManager mRoleManager;

    public TranAospRoleManager() {
        mRoleManager = (RoleManager) TranHubSdkManager.getContext().getSystemService(Context.ROLE_SERVICE);
    }

    @Override
    public List<String> getRoleHolders(java.lang.String roleName) {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(RoleManager.class, "getRoleHolders", String.class), mRoleManager, roleName);
        // A non-list result becomes a new empty list, so callers never get null.
        return res instanceof List ? (List) res : new ArrayList<>();
    }

    @Override
    public boolean addRoleHolderFromController(java.lang.String roleName, java.lang.String packageName) {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(RoleManager.class, "addRoleHolderFromController", String.class, String.class), mRoleManager, roleName, packageName);
        return res instanceof Boolean ? (Boolean) res : false;
    }

    @Override
    public void addRoleHolderAsUser(java.lang.String roleName, java.lang.String packageName, int flags, int userId) {
        // Passes a null callback, so the outcome is still requested but dropped when it arrives.
        addRoleHolderAsUserExt(roleName, packageName, flags, userId, null);
    }

    @Override
    public void addRoleHolderAsUserExt(java.lang.String roleName, java.lang.String packageName, int flags, int userId, TranAospRemoteCallbackExt.ITranRemoteCallback callback) {
        // Example: success true reaches the callback as a Bundle with KEY_RESULT set to true; with
        // a null callback the result is ignored.
        Consumer<Boolean> consumer = successful -> {
            if (callback != null) {
                Bundle result = new Bundle();
                result.putBoolean(KEY_RESULT, successful);
                callback.onResult(result);
            }
        };
        // The userId is turned into a UserHandle, and the consumer runs on the main executor of
        // the SDK context, so the callback runs on the main thread.
        TranDoorMan.invokeMethod(TranDoorMan.getMethod(RoleManager.class, "addRoleHolderAsUser",
                String.class, String.class, int.class, UserHandle.class, Executor.class, Consumer.class),
                mRoleManager, roleName, packageName, flags, UserHandle.of(userId),
                TranHubSdkManager.getContext().getMainExecutor(), consumer);
    }

    @Override
    public boolean removeRoleHolderFromController(java.lang.String roleName, java.lang.String packageName) {
        Object res = TranDoorMan.invokeMethod(TranDoorMan.getMethod(RoleManager.class, "removeRoleHolderFromController", String.class, String.class), mRoleManager, roleName, packageName);
        return res instanceof Boolean ? (Boolean) res : false;
    }

    @Override
    public void isApplicationVisibleForRole(String roleName, String packageName, Executor executor, Consumer<Boolean> callback) {
        // The caller's own executor and consumer are handed straight to the platform, unlike
        // addRoleHolderAsUserExt, which supplies its own.
        TranDoorMan.invokeMethod(TranDoorMan.getMethod(RoleManager.class, "isApplicationVisibleForRole", String.class, String.class, Executor.class, Consumer.class), mRoleManager, roleName, packageName, executor, callback);
    }
}
