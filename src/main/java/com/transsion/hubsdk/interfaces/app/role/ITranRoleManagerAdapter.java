/*
 * Declares an adapter contract for reading and changing the packages that hold a named role, keyed
 * by role name and package name, with user-scoped and callback-reporting variants.
 */
package com.transsion.hubsdk.interfaces.app.role;

import com.transsion.hubsdk.aosp.os.TranAospRemoteCallbackExt;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

public interface ITranRoleManagerAdapter {

    public List<String> getRoleHolders(java.lang.String roleName);

    public boolean addRoleHolderFromController(java.lang.String roleName, java.lang.String packageName);

    public void addRoleHolderAsUser(java.lang.String roleName, java.lang.String packageName, int flags, int userId);

    public void addRoleHolderAsUserExt(java.lang.String roleName, java.lang.String packageName,
                                       int flags, int userId, TranAospRemoteCallbackExt.ITranRemoteCallback callback);

    public boolean removeRoleHolderFromController(java.lang.String roleName, java.lang.String packageName);

    /**
     * Returns nothing; the boolean answer reaches the caller only through the callback Consumer,
     * which is passed together with the supplied Executor.
     */
    public void isApplicationVisibleForRole(String roleName, String packageName, Executor executor, Consumer<Boolean> callback);
}
