package com.transsion.hubsdk.app.role;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

/**
 * Role controller as a manager class providing functionalities for the role controller
 * implementation.
 *
 * @hide
 */
public class TranRoleControllerManager {

    /**
     * The Context is the only input the constructor takes, so any needed state comes from it.
     */
    public TranRoleControllerManager(Context context) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Checks whether an application is visible for a role; the result is passed to the
     * callback on the given executor.
     */
    public void isApplicationVisibleForRole(String roleName, String packageName,
            Executor executor,
            Consumer<Boolean> isApplicationVisibleCallback) {
        // The callback is run on the given executor, not on the calling thread, so the caller
        // chooses where the answer is handled.
        throw new RuntimeException("Stub!");
    }
}
